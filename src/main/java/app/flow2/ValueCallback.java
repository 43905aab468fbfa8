/*
 * Zero-argument callback that hands a fixed int, boxed as an Integer, to a one-argument function
 * and returns Unit, so a value bound at construction is delivered on each call.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallback implements Function0 {
    public final Function1 function;
    public final int value;

    public ValueCallback(int value, Function1 function1) {
        this.function = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.function.invoke(Integer.valueOf(value));
        return Unit.INSTANCE;
    }
}
