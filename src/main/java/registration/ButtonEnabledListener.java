/*
 * One-argument callback that receives a Boolean and enables or disables the send button of
 * RegistrationCodeFragment2 to match it.
 */
package registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ButtonEnabledListener implements Function1 {
    public final RegistrationCodeFragment2 fragment;

    public ButtonEnabledListener(RegistrationCodeFragment2 registrationCodeFragment2) {
        this.fragment = registrationCodeFragment2;
    }

    @Override
    public final Object invoke(Object o) {
        boolean enabled = (Boolean) o;
        this.fragment.getBinding().sendButton.setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
