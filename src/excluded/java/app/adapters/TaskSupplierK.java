/*
 * Lazily calls one of two tq3 operations on the stored source: variant 0 calls h3, and any other
 * variant calls Y9.
 */
package app.adapters;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class TaskSupplierK implements Function0 {
    public final int variant;
    public final tq3 source;

    public TaskSupplierK(tq3 source, int i) {
        this.variant = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched; every other value, negatives included, takes the default branch.
        switch (this.variant) {
            case 0:
                return tq3.h3(this.source);
            default:
                return tq3.Y9(this.source);
        }
    }
}
