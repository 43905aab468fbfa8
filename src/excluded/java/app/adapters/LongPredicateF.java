/*
 * Tests a boxed Long by unboxing it and delegating to h32; null throws.
 */
package app.adapters;

import yads.h32;
import yads.l66;

public final class LongPredicateF implements l66 {
    @Override
    public final boolean a(Object obj) {
        return h32.a(((Long) obj).longValue());
    }
}
