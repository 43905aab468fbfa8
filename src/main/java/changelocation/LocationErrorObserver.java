/*
 * An observer of errors for ChangeLocationActivity. Each TaborError it receives is handed to the
 * activity's TransitionManager, which shows the error on that activity.
 */
package changelocation;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity;
import ru.dalmenix.search2.client.api.TaborError;

public final class LocationErrorObserver implements Observer {
    public final ChangeLocationActivity activity;

    public LocationErrorObserver(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object p0) {
        // The value is cast without a check, so a non-TaborError throws ClassCastException. A null
        // is passed on to showActivityError unchanged.
        TaborError code = (TaborError) p0;
        ChangeLocationActivity activity = this.activity;
        // The manager is fetched from the activity on each change, not cached.
        TransitionManager manager = activity.getTransitionManager();
        manager.showActivityError(activity, code);
    }
}
