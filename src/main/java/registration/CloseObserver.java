/*
 * Observer that, on each emission and whatever its value, opens the main screen from the
 * registration activity and then finishes that activity, which removes registration from the back
 * stack.
 */
package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class CloseObserver implements Observer {
    public final RegistrationActivity activity;

    public CloseObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        ServiceLocator.getService(TransitionManager.class).openMainScreen(this.activity);
        this.activity.finish();
    }
}
