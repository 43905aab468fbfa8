/*
 * LiveData observer that passes each TaborError it receives to the activity's TransitionManager,
 * which handles the error for that SelectPostTypeActivity.
 */
package app.feeds.create2;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;
import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer<TaborError> {
    public final SelectPostTypeActivity activity;

    public ErrorObserver(SelectPostTypeActivity selectPostTypeActivity) {
        this.activity = selectPostTypeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(TaborError taborError) {
        SelectPostTypeActivity activity = this.activity;
        TransitionManager transitionManager = activity.getTransitionManager();
        // No null check is made here; the value is handed on exactly as it was received.
        transitionManager.handleActivityError(activity, taborError);
    }
}
