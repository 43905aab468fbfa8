/*
 * Returns DefaultsHolder.INSTANCE when kind is 0; any other kind returns the result of calling
 * s45.a() each time invoke runs.
 */
package suppliers;

import kotlin.jvm.functions.Function0;

import yads.s45;

public final class KindSupplierB implements Function0 {

    public final int kind;

    public KindSupplierB(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return DefaultsHolder.INSTANCE;
            default: return s45.a();
        }
    }
}
