/*
 * Tests a boxed Long by unboxing it and delegating to h22.b; null throws.
 */
package app.adapters;

import yads.h22;
import yads.l66;

public final class LongPredicateB implements l66 {
    @Override
    public final boolean a(Object obj) {
        return h22.b(((Long) obj).longValue());
    }
}
