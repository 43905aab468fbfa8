/*
 * Observer that sets the prefix of the phone input from the emitted country code string.
 */
package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.widgets.TextInputWidget;

public final class PrefixObserver implements Observer {
    public final RegistrationPhoneFragment fragment;

    public PrefixObserver(RegistrationPhoneFragment registrationPhoneFragment) {
        this.fragment = registrationPhoneFragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        TextInputWidget textInputWidget = this.fragment.getBinding().phoneNumberView;
        StringBuilder stringBuilder = new StringBuilder();
        String str2 = "";
        stringBuilder.append(str2);
        // A null code leaves an empty prefix, while "7" becomes "+7".
        if (str != null) {
            str2 = "+" + str;
        }
        stringBuilder.append(str2);
        textInputWidget.setPrefix(stringBuilder.toString());
    }
}
