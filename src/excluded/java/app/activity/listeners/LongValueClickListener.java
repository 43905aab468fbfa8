/*
 * Starts a call to the user shown in the activity's view model when the view is clicked. The user
 * id is read fresh on each click, so a click before the id is known does nothing.
 */
package app.activity.listeners;

import android.view.View;

import app.transition.TransitionManager;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

public final class LongValueClickListener implements View.OnClickListener {
    public final ApplicationActivity activity;

    public LongValueClickListener(ApplicationActivity applicationActivity) {
        this.activity = applicationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
        ApplicationActivity applicationActivity = this.activity;
        Number userId = applicationActivity.getViewModel().userId;
        // A null userId means the click has no effect.
        if (userId != null) {
            // The id is held as a Number, so an Integer 42 or a Long 42 both become 42L here.
            long longValue = userId.longValue();
            TransitionManager transitionManager = (TransitionManager) applicationActivity.transitionManagerDelegate.getValue(ApplicationActivity.delegatedProperties[2]);
            // The call is placed through the static method with the activity as its context and
            // false as the third argument.
            TransitionManager.startWebRtcCall(applicationActivity, longValue, false);
        }
    }
}
