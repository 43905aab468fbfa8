/*
 * Turns a no-argument callback into a one-argument one that takes a Boolean, discards its value
 * and runs the callback.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAdapter implements Function1 {
    public final Function0 callback;

    public BooleanCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).getClass();
        // The line above throws ClassCastException for a non-Boolean argument and
        // NullPointerException for null, so the callback runs only for a Boolean.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
