/*
 * No-argument callback that passes the negation of its captured boolean to the callback on each
 * invocation, so a value of true sends false.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvertedBooleanCallback implements Function0 {
    public final Function1 callback;
    public final boolean value;
    public InvertedBooleanCallback(Function1 callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }
    @Override public Object invoke() {
        Boolean inverted = !value;
        callback.invoke(inverted);
        return Unit.INSTANCE;
    }
}
