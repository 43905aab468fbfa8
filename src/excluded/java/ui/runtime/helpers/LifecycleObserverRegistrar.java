/*
 * Deferred observer registration: when run, it stores the given Lifecycle in the holder and adds
 * the holder as its observer, unless the holder was disposed first.
 */
package ui.runtime.helpers;

import androidx.lifecycle.Lifecycle;

public final class LifecycleObserverRegistrar implements Runnable {
    public final LifecycleHolder registrar;
    public final Lifecycle lifecycleOwner;

    public LifecycleObserverRegistrar(LifecycleHolder lifecycleHolder, Lifecycle lifecycle) {
        this.registrar = lifecycleHolder;
        this.lifecycleOwner = lifecycle;
    }

    @Override
    public final void run() {
        LifecycleHolder lifecycleHolder = this.registrar;
        if (!lifecycleHolder.disposed) {
            (lifecycleHolder.lifecycle = this.lifecycleOwner).addObserver(lifecycleHolder);
        }
    }
}
