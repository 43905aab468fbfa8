/*
 * Kind-switched Function0: kind 0 returns Unit, and any other kind returns i1.f0_2.c called with
 * nine zero longs followed by 4095.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZeroTypographySupplier implements Function0 {
    public final int kind;

    public ZeroTypographySupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return i1.f0_2.c(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 4095);
        }
    }
}
