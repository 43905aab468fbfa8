/*
 * Tests a boxed Double by unboxing it and delegating to b02; null throws.
 */
package app.adapters;

import yads.b02;
import yads.l66;

public final class DoublePredicateA implements l66 {
    @Override
    public final boolean a(Object obj) {
        return b02.a(((Double) obj).doubleValue());
    }
}
