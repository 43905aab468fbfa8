/*
 * Kind-switched Function0: kind 0 returns Unit, and every other kind returns the result of
 * f3.y0_2.g(null) on each call.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullValueSupplier implements Function0 {
    public final int kind;

    public NullValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return f3.y0_2.g(null);
        }
    }
}
