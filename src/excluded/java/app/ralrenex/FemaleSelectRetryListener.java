/*
 * Click listener with the same body as FemaleSelectListener: each click calls the owner's
 * selectGender with the stored option and Gender.Female.
 */
package app.ralrenex;

import android.view.View;

import ru.dalmenix.search2.data.enums.Gender;

public final class FemaleSelectRetryListener implements View.OnClickListener {
    public final GenderSelectFragment owner;
    public final GenderOptions.GenderOption option;

    public FemaleSelectRetryListener(GenderSelectFragment genderSelectFragment, GenderOptions.GenderOption genderOption) {
        this.owner = genderSelectFragment;
        this.option = genderOption;
    }

    @Override
    public final void onClick(View view) {
         owner.selectGender(option, Gender.Female);
    }
}
