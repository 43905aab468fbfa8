/*
 * Single-choice spinner over one fixed string array, whose list loses one entry depending on
 * gender.
 */
package ru.dalmenix.search.activities.search.parameters;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.enums.Gender;

public class OrientationParameter extends SelectionSpinnerParameter {
    public OrientationParameter(final String fieldName) {
        super(R.string.edit_profile_info_orientation, R.array.profile_info_orientation, fieldName);
    }

    @Override
    public void onGenderChanged(Gender gender) {
        final String[] stringArray = spinner.getContext().getResources().getStringArray(R.array.profile_info_orientation);
        final List<IdNameData> idNameList = new ArrayList<>(Stream.of(stringArray).mapIndexed(IdNameData::new).toList());
        idNameList.remove(0);
        // After array entry 0 is dropped, ids are positions 1 and up. For a male, list position 3
        // (id 4) is removed and a selected 4 becomes 2. For any other gender, Unknown included,
        // position 1 (id 2) is removed and a selected 2 becomes 4.
        final int selectedId = spinner.getSelectedId();
        if (gender == Gender.Male) {
            idNameList.remove(3);
            spinner.setItems(idNameList);
            if (selectedId == 4) {
                spinner.setSelectedId(2);
            }
        } else {
            idNameList.remove(1);
            spinner.setItems(idNameList);
            if (selectedId == 2) {
                spinner.setSelectedId(4);
            }
        }
    }
}
