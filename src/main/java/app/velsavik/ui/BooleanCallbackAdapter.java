/*
 * Adapts a no-argument callback to a one-argument Boolean listener. The Boolean is unboxed and
 * discarded, then the callback runs.
 */
package app.velsavik.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAdapter implements Function1 {
    public final Function0 callback;

    public BooleanCallbackAdapter(Function0 function0) {
        this.callback = function0;
    }

    /**
     * A null or non-Boolean argument throws before the callback is called.
     */
    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
