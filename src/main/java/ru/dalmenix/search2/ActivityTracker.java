/*
 * Activity lifecycle callbacks that count created and started activities and remember the most
 * recently resumed one.
 */
package ru.dalmenix.search2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on create and decremented on destroy, so it equals the number of activities
     * created but not yet destroyed.
     */
    private int createdCount = 0;
    /**
     * Started minus stopped; it stays above zero while any activity is started and not yet
     * stopped.
     */
    private int startedCount = 0;

    /**
     * Set on every resume, but cleared only when that same activity is destroyed, not on pause or
     * stop, so it can point to an activity that is paused or stopped.
     */
    private Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount--;
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
