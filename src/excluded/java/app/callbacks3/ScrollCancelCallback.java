/*
 * A one-argument callback that removes its one pending scroll request from the shared request
 * vector, whatever cause it is given.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollCancelCallback implements Function1 {
    public final ScrollDeltas scrollDeltas;
    public final ScrollState.PendingScroll pending;

    public ScrollCancelCallback(ScrollDeltas deltas, ScrollState.PendingScroll action) {
        this.scrollDeltas = deltas;
        this.pending = action;
    }

    /**
     * The cause is not read, so every cancellation reason leads to the same removal.
     */
    @Override
    public final Object invoke(Object cause) {
        // Drop the request once its continuation is cancelled.
        this.scrollDeltas.requests.remove(this.pending);
        return Unit.INSTANCE;
    }
}
