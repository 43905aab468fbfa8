/*
 * Accepts a Boolean and ignores it; the unboxing cast throws if the argument is null or not a
 * Boolean.
 */
package app.compose.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanHandler implements Function1 {
    @Override
    public final Object invoke(Object value) {
        boolean flag = (Boolean) value;
        return Unit.INSTANCE;
    }
}
