/*
 * Shows a single-choice select filled from a string array with entry 0 dropped, so item ids are
 * array indexes starting at 1. loadFrom and saveTo read and write the int field of SearchData
 * named fieldName, using reflection. A 0 in the data stands for the widget's -1 (no choice), and
 * the reverse. widget is protected so that subclasses can replace its items after createView.
 */
package app.search.filter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.annimon.stream.Stream;

import resources.ColorIds;
import resources.ResourceIds3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.widgets.SelectWidget;

public class SelectFilter extends SearchFilter {
    private final int titleRes;
    protected SelectWidget widget;
    private final int optionsRes;
    private final String fieldName;

    public SelectFilter(@StringRes int title, @ArrayRes int optionsRes, String fieldName) {
        super(title);
        titleRes = title;
        this.optionsRes = optionsRes;
        this.fieldName = fieldName;
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        try {
            Field field = data.getClass().getField(fieldName);
            // Unboxes the field's value; a field that is not an int throws, and the error is only
            // printed.
            int value = (int)field.get(data);
            // 0 in the search data means nothing is selected
            if (value == 0) {
                // Example: data 3 selects id 3, and data 0 sets -1 so that nothing is selected.
                widget.setSelectedId(-1);
            }else {
                widget.setSelectedId(value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View createView(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        String[] rawItems = context.getResources().getStringArray(optionsRes);
        List<IdNameData> items = new ArrayList<>(Stream.of(rawItems).mapIndexed(IdNameData::new).toList());
        // With entry 0 gone, no item has id 0, which keeps 0 free for "nothing selected" in the
        // data.
        items.remove(0);

        widget = new SelectWidget(context);
        // The same title is used both as the select's hint and as the row label above it.
        widget.setHint(context.getString(titleRes));
        widget.setItems(items);

        LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        selectParams.bottomMargin = (int) context.getResources().getDimension(ColorIds.label_bottom_margin);
        selectParams.leftMargin = (int) context.getResources().getDimension(ColorIds.label_left_margin);
        container.addView(createRowView(context, context.getString(titleRes), null), selectParams);
        container.addView(widget);
        return container;
    }

    @Override
    public void saveTo(@NonNull SearchData data){
        try {
            Field field = data.getClass().getField(fieldName);
            // Mirrors loadFrom: a widget value of -1 is stored as 0, and any other id is stored as
            // is.
            if (widget.getSelectedId() == -1) {
                field.set(data, 0);
            }else {
                field.set(data, widget.getSelectedId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
