/*
 * A one-argument callback that forwards its argument to the function currently held in a mutable
 * state. It passes the argument as a Float for kind 0 and as a Boolean for any other kind, then
 * returns Unit.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class ForwardingCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public ForwardingCallback(MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                // A null argument is rejected here with NullPointerException. The function is read
                // from the state on every call, so the most recently stored function is the one
                // invoked.
                p0.getClass();
                ((Function1)state.getValue()).invoke((Float)p0);
                return Unit.INSTANCE;
            }
            default: {
                p0.getClass();
                ((Function1)state.getValue()).invoke((Boolean)p0);
                return Unit.INSTANCE;
            }
        }
    }
}
