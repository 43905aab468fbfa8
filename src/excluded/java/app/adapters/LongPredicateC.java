/*
 * Tests a boxed Long by unboxing it and delegating to ni1.a; null throws.
 */
package app.adapters;

import yads.l66;
import yads.ni1;

public final class LongPredicateC implements l66 {
    @Override
    public final boolean a(Object obj) {
        return ni1.a(((Long) obj).longValue());
    }
}
