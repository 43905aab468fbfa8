/*
 * Stores a callback and flags, and when invoked with a composer calls
 * RefillHistoryKt.EmptyStateText with the callback and w0_2.b of the flags with bit 0 set.
 */
package compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ErrorBlockLambda implements en.n_2 {
    public final Function1 callback;
    public final int changedFlags;

    public ErrorBlockLambda(int changedFlags, Function1 callback) {
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) changed).intValue();
        // Example: changedFlags 2 becomes 2 | 1 = 3 before w0_2.b.
        int updated = w0_2.b(this.changedFlags | 1);
        RefillHistoryKt.EmptyStateText(callback, composer, updated);
        return Unit.INSTANCE;
    }
}
