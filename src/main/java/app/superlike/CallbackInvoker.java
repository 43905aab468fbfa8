/*
 * A no-argument action that passes the stored Function0 itself, not its result, to the stored
 * Function1 and then returns Unit.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function0 {
    public final Function1 callback;
    public final Function0 value;

    /**
     * The argument order is reversed from the field order: the first argument is the value and the
     * second is the callback.
     */
    public CallbackInvoker(Function0 function0_0, Function1 function1_0) {
        this.callback = function1_0;
        this.value = function0_0;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.value);
        return Unit.INSTANCE;
    }
}
