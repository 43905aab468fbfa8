/*
 * Drives a PendingViewState's view from its owner's lifecycle events. Resume redraws the view.
 * Pause and stop cancel any posted Clearable and clear the pending slot. Destroy does the same
 * cancellation, then removes the observer and runs the onDestroy callback. The observing flag
 * limits that teardown to the first ON_DESTROY.
 */
package app.util.callbacks;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ViewLifecycleObserver implements LifecycleEventObserver {
    public final PendingViewState holder;

    public ViewLifecycleObserver(PendingViewState pendingViewState) {
        this.holder = pendingViewState;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        PendingViewState pendingViewState = this.holder;
        View view = pendingViewState.view;
        switch (event) {
            case ON_RESUME:
                view.invalidate();
                return;
            case ON_STOP:
            case ON_PAUSE:
                Clearable clearable = pendingViewState.pending;
                if (clearable != null) {
                    // Only a non-null pending callback is removed, but the slot is nulled either
                    // way, so after a pause or stop the state always shows nothing scheduled.
                    view.removeCallbacks(clearable);
                }
                pendingViewState.pending = null;
                return;
            case ON_DESTROY:
                // The flag is cleared first, so a repeated ON_DESTROY neither removes the observer
                // again nor fires onDestroy twice.
                if (pendingViewState.observing) {
                    pendingViewState.observing = false;
                    Clearable clearable2 = pendingViewState.pending;
                    if (clearable2 != null) {
                        view.removeCallbacks(clearable2);
                    }
                    pendingViewState.pending = null;
                    // The observer is detached before onDestroy runs, so the callback runs after
                    // this observer has stopped taking part in the lifecycle.
                    pendingViewState.lifecycle.removeObserver(pendingViewState.observer);
                    pendingViewState.onDestroy.invoke();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
