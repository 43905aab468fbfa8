/*
 * Function0 that passes !value to the callback on each invoke and returns Unit. Because value is
 * fixed at construction, repeated calls send the same Boolean.
 */
package app.callbacks6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the negated boolean value to the callback.
 */
public final class ToggleAction implements Function0 {

    public final Function1 callback;

    public final boolean value;

    public ToggleAction(Function1 callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Boolean newValue = !value;
        this.callback.invoke(newValue);
        return Unit.INSTANCE;
    }
}
