/*
 * Click listener that calls selectGender on the owning fragment with the stored option and
 * Gender.Male, the same call MaleSelectListener makes.
 */
package app.ralrenex;

import android.view.View;

import ru.dalmenix.search2.data.enums.Gender;

public final class MaleSelectRetryListener implements View.OnClickListener {
    public final GenderSelectFragment owner;
    public final GenderOptions.GenderOption option;

    public MaleSelectRetryListener(GenderSelectFragment genderSelectFragment, GenderOptions.GenderOption option) {
        this.owner = genderSelectFragment;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
         owner.selectGender(this.option, Gender.Male);
    }
}
