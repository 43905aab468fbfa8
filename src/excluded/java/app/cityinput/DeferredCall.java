/*
 * Runs one of two deferred actions picked by a mode. Mode 0 calls l2.d0_2.a on the stored object
 * and returns Unit, and any other mode returns whatever nq0.a0 yields for it.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.nq0;

public final class DeferredCall implements Function0 {
    public final int $mode;
    public final Object $deferred;

    public DeferredCall(int i, Object deferred) {
        this.$mode = i;
        this.$deferred = deferred;
    }

    @Override
    public final Object invoke() {
        switch (this.$mode) {
            case 0:
                l2.d0_2.a((l2.d0_2) this.$deferred);
                return Unit.INSTANCE;
            // The stored object must match the mode's expected type, or the cast throws.
            default:
                return nq0.a0((nq0) this.$deferred);
        }
    }
}
