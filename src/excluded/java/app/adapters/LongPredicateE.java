/*
 * Tests a Long by passing it to lp4 still boxed, so no unboxing happens here.
 */
package app.adapters;

import yads.l66;
import yads.lp4;

public final class LongPredicateE implements l66 {
    @Override
    public final boolean a(Object obj) {
        return lp4.a(((Long) obj));
    }
}
