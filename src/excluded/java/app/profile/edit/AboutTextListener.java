/*
 * On each text change, writes the about text's current length as the about input's parameter.
 */
package app.profile.edit;

import ru.dalmenix.search2.widgets.TextInputWidget;

public final class AboutTextListener implements TextInputWidget.TextListener {
    public final ProfileAppearanceView owner;

    public AboutTextListener(ProfileAppearanceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(String str) {
        // length counts UTF-16 units, so one emoji can add 2.
        owner.aboutInput.setParameter(String.valueOf(str.length()));
    }
}
