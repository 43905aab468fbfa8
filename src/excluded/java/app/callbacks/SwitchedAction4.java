/*
 * A no-argument callback chosen by kind. Kind 0 calls NodeUpdates.invalidate on a ScreenViewModel
 * and returns Unit, and any other kind returns tq3.S8. target is cast on each call, so it must
 * match the kind.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.node.NodeUpdates;
import yads.tq3;

public final class SwitchedAction4 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NodeUpdates.invalidate((ScreenViewModel) (this.target));
                return Unit.INSTANCE;
            default:
                return tq3.S8((tq3) (this.target));
        }
    }
}
