/*
 * Returns the boxed negation of the stored flag on each invoke, so true yields false.
 */
package app.cityinput;

import kotlin.jvm.functions.Function0;

public final class InvertedFlag implements Function0 {
    public final boolean $value;

    public InvertedFlag(boolean z) {
        this.$value = z;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!this.$value);
    }
}
