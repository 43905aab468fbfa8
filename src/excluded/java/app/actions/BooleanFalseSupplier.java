/*
 * Kind-switched Function0: kind 0 returns Unit, and every other kind returns f3.y0_2.g applied to
 * Boolean.FALSE.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanFalseSupplier implements Function0 {
    public final int kind;

    public BooleanFalseSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return f3.y0_2.g(Boolean.FALSE);
        }
    }
}
