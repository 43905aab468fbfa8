/*
 * Tests a boxed Long by unboxing it and delegating to jq1; null throws.
 */
package app.adapters;

import yads.jq1;
import yads.l66;

public final class LongPredicateG implements l66 {
    @Override
    public final boolean a(Object obj) {
        return jq1.a(((Long) obj).longValue());
    }
}
