/*
 * A one-argument function whose behaviour depends on variant: 0 passes an Integer index and the
 * "history-skeleton-" prefix to ep_2.b, any other variant hands the argument to x92.b as is.
 */
package compose.lambdas;

import io.appmetrica.analytics.impl.ep_2;

import kotlin.jvm.functions.Function1;

import yads.x92;

public final class MapperFunction implements Function1 {
    public final int variant;

    public MapperFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 needs an Integer; any other type fails with ClassCastException.
                Integer index = (Integer) obj;
                return ep_2.b(index, "history-skeleton-");
            default:
                return x92.b(obj);
        }
    }
}
