/*
 * Forwards each emitted TaborError to the activity's transition object through
 * handleActivityError, passing the activity itself as the first argument.
 */
package app.alsavio;

import androidx.lifecycle.Observer;


import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity;
import ru.dalmenix.search2.client.api.TaborError;

public final class FeedsSettingsErrorObserver implements Observer<TaborError> {
    public final FeedsSettingsActivity activity;

    public FeedsSettingsErrorObserver(FeedsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(TaborError error) {
        FeedsSettingsActivity activity = this.activity;
        // getTransition() is called on every error rather than stored, so whatever the activity
        // returns at that moment handles it.
        activity.getTransition().handleActivityError(activity, error);
    }
}
