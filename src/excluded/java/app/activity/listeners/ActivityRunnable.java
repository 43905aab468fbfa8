/*
 * Runs EditTextWatcher.apply on the held activity each time the runnable runs, on whatever thread
 * posts it.
 */
package app.activity.listeners;

import app.transition.EditTextWatcher;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

public final class ActivityRunnable implements Runnable {
    public final ApplicationActivity activity;

    public ActivityRunnable(ApplicationActivity applicationActivity) {
        this.activity = applicationActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
        EditTextWatcher.apply(this.activity);
    }
}
