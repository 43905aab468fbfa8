/*
 * Builds a multi-choice filter: chosen options sit in a MultiValueWidget, and an editor view opens
 * a dialog listing only the options not yet chosen. Options come from a string array with entry 0
 * dropped, so ids are array indexes starting at 1. loadFrom and saveTo move a collection of ids
 * through the public SearchData field named by fieldName, using reflection. The editor is hidden
 * once every option is chosen and shown again when one is removed. On a gender change, a separate
 * array can replace the options, keeping only the chosen ids that still exist.
 */
package app.search.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import resources.LayoutRes2;
import resources.ColorIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.widgets.MultiValueWidget;

public class MultiSelectFilter extends SearchFilter {
    private final int titleRes;
    private MultiValueWidget widget;
    private final int optionsRes;
    /**
     * 0 means there is no separate array, so onGenderChanged always uses optionsRes.
     */
    private final int secondOptionsRes;
    private final String fieldName;
    /**
     * Built in createView and rebuilt in onGenderChanged; it never contains array entry 0.
     */
    private List<IdNameData> options;
    private View editorView;

    public MultiSelectFilter(@StringRes int title, @ArrayRes int optionsRes, @ArrayRes int secondOptionsRes, String fieldName) {
        super(title);
        this.titleRes = title;
        this.optionsRes = optionsRes;
        this.secondOptionsRes = secondOptionsRes;
        this.fieldName = fieldName;
    }

    public MultiSelectFilter(@StringRes int title, @ArrayRes int optionsRes, String fieldName) {
        super(title);
        this.titleRes = title;
        this.optionsRes = optionsRes;
        this.secondOptionsRes = 0;
        this.fieldName = fieldName;
    }

    /**
     * which is a position in the filtered list shown in the dialog, not in options. Example:
     * options with ids 1 to 5 and {2,4} chosen show 1, 3, 5, so which=1 adds id 3.
     */
    private void onItemPicked(List<IdNameData> list, DialogInterface dialog, int which) {
        widget.addItem(list.get(which));

        // Nothing is left to add once every option is chosen
        if (widget.getItems().size() == options.size()) {
            editorView.setVisibility(View.GONE);
        }
    }

    private void showPicker(Context context, View v) {
        // Works on a copy so that options stays whole. removeAll drops entries equal, by equals,
        // to items already in the widget.
        final List<IdNameData> localOptions = new ArrayList<>(options);
        localOptions.removeAll(widget.getItems());

        final List<String> rawItems = Stream.of(localOptions).map(it -> it.name).toList();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rawItems);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setAdapter(adapter, (dialog, which) -> onItemPicked(localOptions, dialog, which));
        builder.show();
    }

    /**
     * Any removal frees an option, so the editor is shown again whatever the index.
     */
    private void onItemRemoved(MultiValueWidget widget, int index) {
        editorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        try {
            // getField finds public fields only. Any failure is only printed. If it happens before
            // clear, the widget keeps its old items; if it happens during the loop, the widget is
            // left partly filled.
            Field field = data.getClass().getField(fieldName);
            final Collection<Integer> value = (Collection<Integer>)field.get(data);
            widget.clear();
            for (int item: value) {
                // Ids with no matching option are skipped silently.
                Optional<IdNameData> optional = Stream.of(options).filter(it -> it.id == item).findFirst();
                if (optional.isPresent()) {
                    widget.addItem(optional.get());
                    if (widget.getItems().size() == options.size()) {
                        editorView.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View createView(Context context) {
        final LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        editorView = LayoutInflater.from(context).inflate(LayoutRes2.multi_value_editor, null);

        widget = new MultiValueWidget(context);
        widget.setEditorView(editorView);

        String[] rawItems = context.getResources().getStringArray(optionsRes);
        // Each item's id is its array index, so after removing entry 0 the ids start at 1.
        options = new ArrayList<>(Stream.of(Arrays.asList(rawItems)).mapIndexed(IdNameData::new).toList());
        options.remove(0);

        editorView.setOnClickListener(v -> showPicker(context, v));
        widget.setOnRemoveItemListener(this::onItemRemoved);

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
    public void onGenderChanged(Gender gender) {
        int optionsId = 0;
        // Example: Female with a second array set uses that array; Male, or no second array, uses
        // the first one.
        if (gender == Gender.Male || secondOptionsRes == 0) {
            optionsId = optionsRes;
        }else {
            optionsId = secondOptionsRes;
        }

        // Ids are captured before clear so that the selection can be rebuilt by id. A chosen id
        // missing from the new array is dropped.
        List<Integer> oldItems = Stream.of(widget.getItems()).map(it -> it.id).toList();
        String[] rawItems = widget.getContext().getResources().getStringArray(optionsId);
        options = new ArrayList<>(Stream.of(Arrays.asList(rawItems)).mapIndexed(IdNameData::new).toList());
        options.remove(0);
        widget.clear();

        for (int item: oldItems) {
            Optional<IdNameData> optional = Stream.of(options).filter(it -> it.id == item).findFirst();
            if (optional.isPresent()) {
                widget.addItem(optional.get());
                if (widget.getItems().size() == options.size()) {
                    editorView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void saveTo(@NonNull SearchData data) {
        try {
            Field field = data.getClass().getField(fieldName);
            // Writes a List of ids; the target field must accept a List, or the failure is only
            // printed.
            final Collection<Integer> value = Stream.of(widget.getItems()).map(it -> it.id).toList();
            field.set(data, value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
