/*
 * Runnable that makes the code fragment poll once, then posts a new poller on the fragment's root
 * view. Because each run schedules the next one, polling repeats about once a second, and nothing
 * in this class ends the chain.
 */
package app.restore;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;

public final class RestoreStatusPoller implements Runnable {
    public final RestoreCodeFragment fragment;

    public RestoreStatusPoller(RestoreCodeFragment restoreCodeFragment) {
        this.fragment = restoreCodeFragment;
    }

    @Override
    public final void run() {
        KProperty<Object>[] properties = RestoreCodeFragment.properties;
        RestoreCodeFragment restoreCodeFragment = this.fragment;
        restoreCodeFragment.poll();
        // Schedule the next poll in one second.
        restoreCodeFragment.rootView.postDelayed(new RestoreStatusPoller(restoreCodeFragment), 1000L);
    }
}
