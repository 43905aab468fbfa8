/*
 * Function1 that casts its argument to Long and returns Unit; a non-Long argument throws
 * ClassCastException.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongIgnoringConsumer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Long l = (Long) obj;
        return Unit.a;
    }
}
