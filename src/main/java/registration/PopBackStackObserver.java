package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

public final class PopBackStackObserver implements Observer {
    public final RegistrationActivity activity;

    public PopBackStackObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // Runs on every emission whatever its value, so each emission pops once.
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
