/*
 * Returns Unit.INSTANCE for kind 0, and the result of f3.y0_2.g(Boolean.TRUE) for any other kind,
 * negatives included.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitOrTrueAction implements Function0 {
    public final int kind;

    public UnitOrTrueAction(int j5) {
        this.kind = j5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return f3.y0_2.g(Boolean.TRUE);
        }
    }
}
