/*
 * Base client callback that shows every request failure through the transition manager's activity
 * error display. It is bound to an activity given directly or taken from a fragment, and onFailure
 * is final, so subclasses cannot change how failures are shown.
 */
package app.calls.service;

import android.app.Activity;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public abstract class ActivityErrorCallback extends CoreTaborClient.BaseCallback {
    public final Activity activity;
    /**
     * Looked up from the service locator once for each instance, when it is constructed.
     */
    public final TransitionManager service = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

    public ActivityErrorCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(TaborError error) {
        Activity act = this.activity;
        service.showActivityError(act, error);
    }

    public ActivityErrorCallback(androidx.fragment.app.u_2 fragment) {
        // The activity is read from the fragment when the callback is built, not when a failure
        // arrives later.
        this.activity = fragment.getActivity();
    }
}
