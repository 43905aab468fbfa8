package app.cytatro;

import kotlin.jvm.functions.Function1;

/**
 * Accepts a Long and does nothing with it. A non-Long argument throws ClassCastException.
 */
public final class NoOpLongConsumer implements Function1 {

    @Override
    public final Object invoke(Object value) {
        // Unboxes the argument and ignores it.
        ((Long) value).longValue();
        return kotlin.Unit.INSTANCE;
    }
}
