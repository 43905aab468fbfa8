/*
 * Acts as two predicates at once: a Double test delegated to lh1 and a List test delegated to e91.
 */
package app.adapters;

import java.util.List;

import yads.e91;
import yads.l66;
import yads.lh1;
import yads.st3;

public final class BundleListPredicate implements st3, l66 {
    @Override
    public final boolean a(Object obj) {
        // Unboxing throws if the argument is null or not a Double.
        return lh1.a(((Double) obj).doubleValue());
    }

    @Override
    public final boolean a(List list) {
        return e91.a(list);
    }
}
