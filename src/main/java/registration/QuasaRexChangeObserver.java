/*
 * Observer that refreshes the bottom hint of RegistrationCodeFragment2 on each emission, whatever
 * its value.
 */
package registration;

import androidx.lifecycle.Observer;

public final class QuasaRexChangeObserver implements Observer {
    public final RegistrationCodeFragment2 fragment;

    public QuasaRexChangeObserver(RegistrationCodeFragment2 registrationCodeFragment2) {
        this.fragment = registrationCodeFragment2;
    }

    @Override
    public final void onChanged(Object o) {
        this.fragment.updateBottomHint();
    }
}
