/*
 * Shows two check boxes and copies their checked states between the widgets, a saved Bundle and
 * the withPhoto and nowOnline flags of a SearchData. The constructor's flags only set the initial
 * checks, which a restored Bundle or an attached SearchData then overrides. onCreateView must run
 * before the other overrides, as they dereference the check boxes it creates.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CheckBoxWidget;
import ru.dalmenix.structures.SearchData;

public class PhotoOnlineSearchParameter extends SearchParameter {
    private static final String PHOTO_ARG = "PHOTO_ARG";
    private static final String ONLINE_ARG = "ONLINE_ARG";
    private final boolean photo;
    private final boolean online;
    private CheckBoxWidget photoCheckbox;
    private CheckBoxWidget onlineCheckbox;

    public PhotoOnlineSearchParameter(final boolean photo, final boolean online) {
        this.photo = photo;
        this.online = online;
    }

    @Override
    public View onCreateView(Context context) {
        // A LinearLayout is horizontal by default, so both boxes sit in one row.
        final LinearLayout linearLayout = new LinearLayout(context);

        photoCheckbox = new CheckBoxWidget(context);
        photoCheckbox.setText(context.getString(R.string.withPhotoText));
        onlineCheckbox = new CheckBoxWidget(context);
        onlineCheckbox.setText(context.getString(R.string.nowOnlineText));
        photoCheckbox.setChecked(photo);
        onlineCheckbox.setChecked(online);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 36 density-independent pixels are converted to pixels for this screen and used as the
        // gap before the second box.
        linearParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        linearLayout.addView(photoCheckbox);
        linearLayout.addView(onlineCheckbox, linearParams);

        return linearLayout;
    }

    @Override
    public void onAttachBundle(Bundle bundle) {
        super.onAttachBundle(bundle);

        // Each key is read only if present, so a Bundle without it leaves that box as it was.
        if (bundle.containsKey(PHOTO_ARG)) {
            photoCheckbox.setChecked(bundle.getBoolean(PHOTO_ARG));
        }
        if (bundle.containsKey(ONLINE_ARG)) {
            onlineCheckbox.setChecked(bundle.getBoolean(ONLINE_ARG));
        }
    }

    @Override
    public void prepareBundle(Bundle bundle) {
        super.prepareBundle(bundle);

        // Both keys are always written, matching the keys onAttachBundle reads.
        bundle.putBoolean(PHOTO_ARG, photoCheckbox.isChecked());
        bundle.putBoolean(ONLINE_ARG, onlineCheckbox.isChecked());
    }

    @Override
    public void onAttachSearchData(SearchData searchData) {
        super.onAttachSearchData(searchData);

        photoCheckbox.setChecked(searchData.withPhoto);
        onlineCheckbox.setChecked(searchData.nowOnline);
    }

    @Override
    public void prepareSearchData(SearchData searchData) {
        super.prepareSearchData(searchData);

        searchData.withPhoto = photoCheckbox.isChecked();
        searchData.nowOnline = onlineCheckbox.isChecked();
    }
}
