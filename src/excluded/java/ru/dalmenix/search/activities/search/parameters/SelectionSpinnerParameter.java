/*
 * Builds one search-form control, a vertical layout with a headline and a select widget filled
 * from a string-array resource, and copies the selection to and from a named field of SearchData
 * by reflection. onCreateView must run first, because prepareSearchData and onAttachSearchData
 * both use the spinner it creates. The widget's "nothing selected" id of -1 is stored as 0, and a
 * stored 0 is shown as nothing selected.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.SearchData;

public class SelectionSpinnerParameter extends SearchParameter {
    private final int hint;
    private final int variants;
    private final String fieldName;

    public SelectionSpinnerParameter(int hint, int variants, String fieldName) {
        super(hint);

        this.hint = hint;
        this.variants = variants;
        this.fieldName = fieldName;
    }

    protected SelectWidget spinner;

    @Override
    public View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        String[] stringVariants = context.getResources().getStringArray(variants);
        // Each option's id is its index in the resource array, so a three-item array gives ids 0,
        // 1 and 2.
        List<IdNameData> options = new ArrayList<>(Stream.of(stringVariants).mapIndexed((index, item) -> new IdNameData(index, item)).toList());

        // Dropping the first entry leaves ids starting at 1 (1 and 2 in the three-item example),
        // so the value 0 is free to mean "not set".
        options.remove(0);

        spinner = new SelectWidget(context);
        spinner.setHint("Не важно");
        spinner.setItems(options);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int)context.getResources().getDimension(R.dimen.margin_12);
        layoutParams.leftMargin = (int)context.getResources().getDimension(R.dimen.margin_4);
        layout.addView(createHeadLine(context, context.getString(hint), null), layoutParams);
        layout.addView(spinner);
        return layout;
    }

    @Override
    public void prepareSearchData(SearchData data) {
        try {
            // getField finds only public fields. Any failure, such as a wrong name, is caught
            // below and only printed, and the data keeps its previous value.
            Field field = data.getClass().getField(fieldName);
            if (spinner.getSelectedId() == -1) {
                field.set(data, 0);
            } else {
                field.set(data, spinner.getSelectedId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachSearchData(SearchData data) {
        try {
            Field field = data.getClass().getField(fieldName);
            // The cast needs the field to hold an int or Integer. Any other type throws
            // ClassCastException, which the catch below prints.
            int value = (int)field.get(data);
            if (value == 0) {
                spinner.setSelectedId(-1);
            } else {
                spinner.setSelectedId(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
