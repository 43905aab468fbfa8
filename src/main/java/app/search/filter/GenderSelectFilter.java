/*
 * Shows a marital-status select whose choices depend on gender. On each gender change it rebuilds
 * the items from the string array, drops entry 0, removes one more entry for that gender, and
 * moves a selection that has been removed onto its counterpart. It uses the widget created by
 * SelectFilter.createView, so it needs that to run first.
 */
package app.search.filter;

import resources.LayoutIds;
import resources.ResourceIds3;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.enums.Gender;

public class GenderSelectFilter extends SelectFilter {
    public GenderSelectFilter(String fieldName) {
        super(ResourceIds3.search_criteria_marital_status, LayoutIds.marital_statuses, fieldName);
    }

    @Override
    public void onGenderChanged(Gender gender) {
        final String[] rawItems = widget.getContext().getResources().getStringArray(LayoutIds.marital_statuses);
        // Ids are array indexes. After entry 0 is removed, list position k holds id k+1, so
        // remove(3) drops id 4 and remove(1) drops id 2. The array needs at least five entries.
        final List<IdNameData> items = new ArrayList<>(Stream.of(rawItems).mapIndexed(IdNameData::new).toList());
        items.remove(0);

        final int selectedId = widget.getSelectedId();
        if (gender == Gender.Male) {
            items.remove(3);
            widget.setItems(items);

            // Example: a Male switch with id 4 selected moves the selection to id 2. Below, a
            // non-Male switch with id 2 moves it to id 4.
            if (selectedId == 4) {
                widget.setSelectedId(2);
            }
        }else {
            items.remove(1);
            widget.setItems(items);

            if (selectedId == 2) {
                widget.setSelectedId(4);
            }
        }
    }
}
