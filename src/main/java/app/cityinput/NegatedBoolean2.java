/*
 * Behaves like InvertedFlag: each invoke returns the boxed negation of the flag fixed at
 * construction, so false yields true.
 */
package app.cityinput;

import kotlin.jvm.functions.Function0;

public final class NegatedBoolean2 implements Function0 {
    public final boolean $value;

    public NegatedBoolean2(boolean z) {
        this.$value = z;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!this.$value);
    }
}
