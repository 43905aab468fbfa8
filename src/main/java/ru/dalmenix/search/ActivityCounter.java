/*
 * Uses activity lifecycle callbacks to count the activities that exist and those currently
 * started, and remembers the activity resumed most recently.
 */
package ru.dalmenix.search;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    private int activities = 0;
    /**
     * Goes up on start and down on stop, so zero means no activity is currently started.
     */
    private int started = 0;
    private Activity lastActivityResumed;

    public int getActivities() {
        return activities;
    }

    public int getStarted() {
        return started;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause or destroy, so it can point to an activity that has already ended.
        lastActivityResumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities--;
    }

    public Activity getLastActivityResumed() {
        return lastActivityResumed;
    }
}
