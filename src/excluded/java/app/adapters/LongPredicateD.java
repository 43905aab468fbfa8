/*
 * Tests a boxed Long by unboxing it and delegating to e91.c; null throws.
 */
package app.adapters;

import yads.e91;
import yads.l66;

public final class LongPredicateD implements l66 {
    @Override
    public final boolean a(Object obj) {
        return e91.c(((Long) obj).longValue());
    }
}
