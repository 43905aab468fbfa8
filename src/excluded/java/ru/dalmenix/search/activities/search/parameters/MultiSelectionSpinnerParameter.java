/*
 * Lets the user pick several entries from a string-array resource and stores their ids into a
 * SearchData list field named at construction. Each entry gets its array index as id, and the
 * first array entry is dropped, so ids start at 1. An editor view opens a dialog of the entries
 * not yet chosen, hides itself once all are chosen and shows again when one is removed. A gender
 * change can swap to a separate female array, keeping the chosen ids that still exist in it.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Gender;

public class MultiSelectionSpinnerParameter extends SearchParameter {
    private final int hint;
    private final int variants;
    private final String fieldName;
    /**
     * Zero means there is no female array, and onGenderChanged then keeps the default one.
     */
    private final int variantsFemale;
    private MultiValueWidget spinner;
    /**
     * Entries the user can choose from the current array; ids are array positions, so array index
     * 0 never appears.
     */
    private List<IdNameData> idNameList;
    private View valueEditor;

    public MultiSelectionSpinnerParameter(final int hint, final int variants, final String fieldName) {
        super(hint);

        this.hint = hint;
        this.variants = variants;
        this.variantsFemale = 0;
        this.fieldName = fieldName;
    }

    public MultiSelectionSpinnerParameter(final int hint, final int variants, final int variantsFemale, final String fieldName) {
        super(hint);

        this.hint = hint;
        this.variants = variants;
        this.variantsFemale = variantsFemale;
        this.fieldName = fieldName;
    }

    @Override
    public View onCreateView(final Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        valueEditor = LayoutInflater.from(context).inflate(R.layout.multi_selection_value_editor, null);

        spinner = new MultiValueWidget(context);
        spinner.setEditorView(valueEditor);
        final String[] stringArray = context.getResources().getStringArray(variants);
        // For an array of four strings the ids are 0 to 3, and removing the first element leaves
        // ids 1, 2 and 3.
        idNameList = new ArrayList<>(Stream.of(Arrays.asList(stringArray)).mapIndexed(IdNameData::new).toList());
        idNameList.remove(0);

        valueEditor.setOnClickListener(v -> {
            // Dialog rows list the unchosen entries in list order, so the index the dialog reports
            // is a position in realList, not an id.
            final List<IdNameData> realList = new ArrayList<>(idNameList);
            realList.removeAll(spinner.getItems());
            final List<String> names = Stream.of(realList).map(value -> value.name).toList();
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setAdapter(adapter, (dialog, which) -> {
                spinner.addItem(realList.get(which));
                // Once the chosen count equals the entry count nothing is left to offer, so the
                // editor is hidden.
                if (spinner.getItems().size() == idNameList.size()) {
                    valueEditor.setVisibility(View.GONE);
                }
            });

            builder.show();
        });

        spinner.setOnRemoveItemListener((view, removedItem) ->
                valueEditor.setVisibility(View.VISIBLE));

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_12);
        linearParams.leftMargin = (int) context.getResources().getDimension(R.dimen.margin_4);

        linearLayout.addView(createHeadLine(context, context.getString(hint), null), linearParams);
        linearLayout.addView(spinner);

        return linearLayout;
    }

    @Override
    public void prepareSearchData(final SearchData searchData) {
        // getField finds only public fields, so fieldName must name a public SearchData field that
        // accepts a List of ids. Any failure is printed and swallowed, and the field keeps its
        // previous value.
        try {
            // The target list field of SearchData is looked up by name
            final Field fild = searchData.getClass().getField(fieldName);
            final List<Integer> ids = Stream.of(spinner.getItems()).map(value -> value.id).toList();
            fild.set(searchData, ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachSearchData(final SearchData searchData) {
        try {
            final Field fild = searchData.getClass().getField(fieldName);
            // The stored ids are cast unchecked, and ids with no matching entry in the current
            // list are dropped silently. If the field holds null, the loop throws and the catch
            // leaves the widget already cleared.
            final Collection<Integer> ids = (Collection<Integer>) fild.get(searchData);

            spinner.clear();
            for (final int id : ids) {
                final Optional<IdNameData> idNameOptional = Stream.of(idNameList).filter(value -> value.id == id).findFirst();
                if (idNameOptional.isPresent()) {
                    spinner.addItem(idNameOptional.get());

                    if (spinner.getItems().size() == idNameList.size()) {
                        valueEditor.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGenderChanged(Gender gender) {
        int newVariants;
        // Only a male gender or a missing female array selects the default array; female and every
        // other gender use the female one.
        if (gender == Gender.Male || variantsFemale == 0) {
            newVariants = variants;
        } else {
            newVariants = variantsFemale;
        }
        // Chosen ids are captured before the list is replaced; since ids are positions, a kept id
        // then shows the new array's name at the same position.
        final List<Integer> currentIds = Stream.of(spinner.getItems()).map(value -> value.id).toList();

        String[] stringArray = spinner.getContext().getResources().getStringArray(newVariants);
        idNameList = new ArrayList<>(Stream.of(Arrays.asList(stringArray)).mapIndexed(IdNameData::new).toList());
        idNameList.remove(0);

        spinner.clear();
        for (Integer id : currentIds) {
            final Optional<IdNameData> idNameOptional = Stream.of(idNameList).filter(value -> value.id == id).findFirst();
            if (idNameOptional.isPresent()) {
                spinner.addItem(idNameOptional.get());
                if (spinner.getItems().size() == idNameList.size()) {
                    valueEditor.setVisibility(View.GONE);
                }
            }
        }
    }
}
