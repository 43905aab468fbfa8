/*
 * Returns Unit for kind 0, and for any other kind a new e4.h_2(310).
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitOrSizeFactory implements Function0 {
    public final int kind;

    public UnitOrSizeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // The argument 310 is fixed, because kind only picks the branch.
                return new e4.h_2(310);
        }
    }
}
