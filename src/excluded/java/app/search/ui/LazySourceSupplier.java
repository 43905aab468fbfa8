/*
 * Produces a value on demand from the captured source, with kind choosing how. Kind 0 treats
 * source as a c1.i_2 and returns the toString of field d of the object that c() returns. Any other
 * kind treats source as a tq3 and returns tq3.L1 of it.
 */
package app.search.ui;

import kotlin.jvm.functions.Function0;

import c1.i_2;
import yads.tq3;

public final class LazySourceSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public LazySourceSupplier(
            final int kind,
            final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        Object result;

        switch (kind) {
            case 0: {
                // A source of the wrong type for its kind throws ClassCastException, here or in
                // the default branch.
                var buffer = ((i_2) source).c();
                result = buffer.d.toString();
                break;
            }

            default: {
                var resolved = tq3.L1((tq3) source);
                result = resolved;
                break;
            }
        }

        return result;
    }
}
