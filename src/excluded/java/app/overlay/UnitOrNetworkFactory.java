/*
 * Returns Unit for kind 0, and for any other kind a new d00.n_2(0).
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitOrNetworkFactory implements Function0 {
    public final int kind;

    public UnitOrNetworkFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // Each call builds a new instance, so two calls never return the same object.
                return new d00.n_2(0);
        }
    }
}
