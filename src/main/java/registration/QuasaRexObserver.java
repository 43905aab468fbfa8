/*
 * Observer that, on each emission, switches the registration activity to the fragment that matches
 * the current QuasaRex value in the view model.
 */
package registration;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;
import ru.dalmenix.search2.data.enums.QuasaRex;
import app.registration.RegistrationReceiveCallFragment;

import androidx.lifecycle.Observer;

public final class QuasaRexObserver implements Observer {
    public final RegistrationActivity activity;

    public QuasaRexObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // Only ReceiveCall gets RegistrationReceiveCallFragment. Every other method, including a
        // null value, gets RegistrationCodeFragment2.
        if (this.activity.getViewModel().getQuasaRex().getValue() != QuasaRex.ReceiveCall) {
            // The emitted value is not read, since the choice comes from getQuasaRex() in the view
            // model. Each emission creates a new fragment instance.
            this.activity.showFragment(new RegistrationCodeFragment2(), false);
        } else {
            this.activity.showFragment(new RegistrationReceiveCallFragment(), false);
        }
    }
}
