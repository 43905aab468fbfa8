/*
 * Tests a boxed Double by unboxing it and delegating to lr1; null throws.
 */
package app.adapters;

import yads.l66;
import yads.lr1;

public final class DoublePredicateC implements l66 {
    @Override
    public final boolean a(Object obj) {
        return lr1.a(((Double) obj).doubleValue());
    }
}
