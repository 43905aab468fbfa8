/*
 * Base request callback for screens. It keeps the navigator service and the activity it was built
 * with, and on failure it passes the error to the navigator to show against that activity, so
 * subclasses only add success handling.
 */
package app.call;

import app.services.ScreenNavigator;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public abstract class ActivityCallback extends CoreTaborClient.BaseCallback {
    private final ScreenNavigator navigator;

    private final Activity activity;

    public ActivityCallback(Activity activity) {
        navigator = ServiceLocator.getService(ScreenNavigator.class);
        this.activity = activity;
    }

    public ActivityCallback(Fragment fragment) {
        navigator = ServiceLocator.getService(ScreenNavigator.class);
        // The activity is read once here, so a fragment that is not yet attached stores null.
        this.activity = fragment.getActivity();
    }

    @Override
    public void onFailure(TaborError error) {
        navigator.showTaborError(activity, error);
    }
}
