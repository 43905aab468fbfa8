/*
 * Applies a Double to an l20 target through b30, unboxing the value first; a null value throws.
 */
package app.adapters;

import kotlin.jvm.functions.Function2;

import yads.b30;

public final class ScaledDoubleInvokerB implements Function2 {
    @Override
    public final Object invoke(Object target, Object value) {
        return b30.a((yads.l20) target, ((Double) value).doubleValue());
    }
}
