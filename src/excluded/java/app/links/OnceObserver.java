package app.links;

import androidx.lifecycle.Observer;

/**
 * Wraps an observer so each raised pending flag delivers at most one change, even across threads,
 * via compareAndSet.
 */
public final class OnceObserver implements Observer {
    public final SingleLiveEvent gate;
    public final Observer delegate;

    public OnceObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        this.gate = singleLiveEvent;
        this.delegate = observer;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // forward only while the pending flag is set, clearing it at the same time
        if (this.gate.pending.compareAndSet(true, false)) {
            this.delegate.onChanged(obj);
        }
    }
}
