/*
 * Variant 0 returns pz1's result for the argument, while any other variant only requires the
 * argument to be a Long and returns Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.pz1;

public final class UnitOrLongFunction implements Function1 {
    public final int variant;

    public UnitOrLongFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return pz1.a(obj);
            // The unboxed value is discarded, but a null or non-Long argument still throws here.
            default:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
        }
    }
}
