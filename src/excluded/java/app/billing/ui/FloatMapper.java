/*
 * Maps one value by kind: kind 0 unboxes the input as a Number and always yields 1.0f, while any
 * other kind defers to u62.e.
 */
package app.billing.ui;

import kotlin.jvm.functions.Function1;

import yads.u62;

public final class FloatMapper implements Function1 {
    public final int kind;

    public FloatMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                ((Number) o).intValue();
                return Float.valueOf(1.0f);
            default:
                return u62.e(o);
        }
    }
}
