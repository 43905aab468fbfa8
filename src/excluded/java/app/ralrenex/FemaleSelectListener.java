/*
 * Click listener that calls selectGender on the owning GenderSelectFragment with the stored option
 * and Gender.Female on every click, without reading the clicked view.
 */
package app.ralrenex;

import android.view.View;

import ru.dalmenix.search2.data.enums.Gender;

public final class FemaleSelectListener implements View.OnClickListener {
    public final GenderSelectFragment owner;
    public final GenderOptions.GenderOption option;

    public FemaleSelectListener(GenderSelectFragment genderSelectFragment, GenderOptions.GenderOption genderOption) {
        this.owner = genderSelectFragment;
        this.option = genderOption;
    }

    @Override
    public final void onClick(View view) {
         owner.selectGender(option, Gender.Female);
    }
}
