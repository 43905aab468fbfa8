/*
 * Combines a ut3 callback, which hands a pe_2 and its my2 target to cj0, with a Double test
 * delegated to qj1.
 */
package app.adapters;

import yads.cj0;
import yads.l66;
import yads.my2;
import yads.qj1;
import yads.ut3;

public final class DoubleConverterAdapter implements ut3, l66 {
    @Override
    public final void a(Object obj, my2 target) {
        // The first argument must be a pe_2, or the cast throws.
        cj0.a((yads.pe_2) obj, target);
    }

    @Override
    public final boolean a(Object obj) {
        return qj1.a(((Double) obj).doubleValue());
    }
}
