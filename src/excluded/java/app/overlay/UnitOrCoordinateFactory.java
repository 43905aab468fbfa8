/*
 * Returns Unit for kind 0, and for any other kind a new d00.l_2 built with two Float.NaN values.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitOrCoordinateFactory implements Function0 {
    public final int kind;

    public UnitOrCoordinateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // Each call builds a fresh object, because nothing is cached between calls.
                return new d00.l_2(Float.NaN, Float.NaN);
        }
    }
}
