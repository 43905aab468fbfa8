/*
 * Forwards every click to the activity's click handler through handleClick, without looking at
 * which view was clicked.
 */
package app.activity.listeners;

import android.view.View;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final ApplicationActivity activity;

    public ActivityClickListener(ApplicationActivity applicationActivity) {
        this.activity = applicationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
        // The handler is fetched on each click, so a handler replaced on the activity later is
        // still the one called.
        this.activity.getClickHandler().handleClick();
    }
}
