/*
 * Lazily yields a value chosen by the variant: 0 passes the target to tq3, and any other variant
 * passes it to x73.
 */
package app.adapters;

import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.x73;

public final class DrawableSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public DrawableSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return tq3.h8((tq3) this.target);
            // Every non-zero variant, negatives included, lands here, so the target must then be
            // an x73 or the cast throws.
            default:
                return x73.b((x73) this.target);
        }
    }
}
