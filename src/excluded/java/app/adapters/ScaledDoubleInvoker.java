/*
 * Applies a Double to an l20 target through n20_2, unboxing the value first; a null value throws.
 */
package app.adapters;

import kotlin.jvm.functions.Function2;

import yads.n20_2;

public final class ScaledDoubleInvoker implements Function2 {
    @Override
    public final Object invoke(Object target, Object value) {
        return n20_2.a((yads.l20) target, ((Double) value).doubleValue());
    }
}
