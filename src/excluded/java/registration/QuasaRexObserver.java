package registration;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;
import ru.dalmenix.search2.data.enums.QuasaRex;

import androidx.lifecycle.Observer;

public final class QuasaRexObserver implements Observer {
    public final RegistrationActivity activity;

    public QuasaRexObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // Only ReceiveCall gets RegistrationCodeFragment. Every other method, including a null
        // value from e(), gets RegistrationCodeFragment2.
        if (this.activity.getViewModel().quasaRex.e() != QuasaRex.ReceiveCall) {
            this.activity.showFragment(new RegistrationCodeFragment2(), false);
        } else {
            this.activity.showFragment(new RegistrationCodeFragment(), false);
        }
    }
}
