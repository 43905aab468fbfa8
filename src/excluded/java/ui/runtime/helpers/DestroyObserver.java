/*
 * Lifecycle observer that disposes the FrameClock when its lifecycle reports ON_DESTROY. Every
 * other event returns early without touching the clock.
 */
package ui.runtime.helpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DestroyObserver implements LifecycleEventObserver {
    public final FrameClock owner;

    public DestroyObserver(FrameClock frameClock) {
        this.owner = frameClock;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        this.owner.dispose();
    }
}
