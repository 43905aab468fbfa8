/*
 * Observer that refreshes the bottom hint of RegistrationCodeFragment2 on any emission, ignoring
 * the value.
 */
package registration;

import androidx.lifecycle.Observer;

public final class ResetObserver implements Observer {
    public final RegistrationCodeFragment2 fragment;

    public ResetObserver(RegistrationCodeFragment2 registrationCodeFragment2) {
        this.fragment = registrationCodeFragment2;
    }

    @Override
    public final void onChanged(Object o) {
        this.fragment.updateBottomHint();
    }
}
