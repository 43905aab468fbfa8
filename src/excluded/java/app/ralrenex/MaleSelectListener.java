/*
 * Click listener that passes the stored option and Gender.Male to the GenderSelectFragment's
 * selectGender on every click; the view argument is ignored.
 */
package app.ralrenex;

import android.view.View;

import ru.dalmenix.search2.data.enums.Gender;

public final class MaleSelectListener implements View.OnClickListener {
    public final GenderSelectFragment kind;
    public final GenderOptions.GenderOption option;

    public MaleSelectListener(GenderSelectFragment genderSelectFragment, GenderOptions.GenderOption option) {
        this.kind = genderSelectFragment;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        this.kind.selectGender(this.option, Gender.Male);
    }
}
