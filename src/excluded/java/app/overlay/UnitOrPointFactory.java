/*
 * Returns Unit for kind 0, and for any other kind a new q_2(0).
 */
package app.overlay;

import app.ui.calling.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitOrPointFactory implements Function0 {
    public final int kind;

    public UnitOrPointFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // Each call builds a new instance, because nothing is cached between calls.
                return new q_2(0);
        }
    }
}
