/*
 * Shows two check boxes, "only with photo" and "only online", side by side in one LinearLayout.
 * createView checks them from the constructor defaults. loadFrom or restoreState may then
 * overwrite those states, and saveTo or saveState read them back. The boxes are created in
 * createView, so every other override needs createView to have run first.
 */
package app.search.filter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import resources.ResourceIds3;

import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

public class CheckBoxFilter extends SearchFilter {
    /**
     * Bundle keys shared by saveState and restoreState; both must use the same names.
     */
    private static final String ARG_PHOTO = "PHOTO_ARG";
    private static final String ARG_ONLINE = "ONLINE_ARG";

    private CheckBoxWidget photoBox;
    private CheckBoxWidget onlineBox;

    /**
     * Used only in createView as the starting state, before any loaded or restored value is
     * applied.
     */
    private final boolean withPhotoDefault;
    private final boolean onlineDefault;

    public CheckBoxFilter(boolean withPhotoDefault, boolean onlineDefault) {
        this.withPhotoDefault = withPhotoDefault;
        this.onlineDefault = onlineDefault;
    }

    @Override
    public void restoreState(@NonNull Bundle bundle) {
        super.restoreState(bundle);
        // A missing key leaves the box as it is, whether from the defaults or a loadFrom.
        if (bundle.containsKey(ARG_PHOTO)) {
            photoBox.setChecked(bundle.getBoolean(ARG_PHOTO));
        }

        if (bundle.containsKey(ARG_ONLINE)) {
            onlineBox.setChecked(bundle.getBoolean(ARG_ONLINE));
        }
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        super.loadFrom(data);
        photoBox.setChecked(data.withPhoto);
        onlineBox.setChecked(data.nowOnline);
    }

    @Override
    public View createView(Context context) {
        ViewGroup container = new LinearLayout(context);

        photoBox = new CheckBoxWidget(context, null);
        photoBox.setText(context.getString(ResourceIds3.search_only_with_photo));

        onlineBox = new CheckBoxWidget(context, null);
        onlineBox.setText(context.getString(ResourceIds3.search_only_online));

        photoBox.setChecked(withPhotoDefault);
        onlineBox.setChecked(onlineDefault);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Converts 36dp to pixels with the screen density and truncates. For example, density 2.0
        // gives a 72px gap before the second box.
        params.leftMargin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, context.getResources().getDisplayMetrics()));

        // The photo box uses the container's default params; only the online box gets the
        // left-margin gap.
        container.addView(photoBox);
        container.addView(onlineBox, params);
        return container;
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean(ARG_PHOTO, photoBox.isChecked());
        bundle.putBoolean(ARG_ONLINE, onlineBox.isChecked());
    }

    @Override
    public void saveTo(SearchData data) {
        super.saveTo(data);
        data.withPhoto = photoBox.isChecked();
        data.nowOnline = onlineBox.isChecked();
    }
}
