/*
 * Accepts a Long, discards it and returns Unit; a null or non-Long argument throws at the cast or
 * the unboxing.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumeLongAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Long) obj).longValue();
        return Unit.INSTANCE;
    }
}
