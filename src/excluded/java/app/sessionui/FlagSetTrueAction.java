package app.sessionui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class FlagSetTrueAction implements Function0 {
    public final int kind;
    public final Object target;

    public FlagSetTrueAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a DradeZaFragment target. Every other kind casts the target to tq3
        // and returns N7's result.
        switch (this.kind) {
            case 0:
                ((DradeZaFragment) this.target).setFlag(true);
                return Unit.INSTANCE;
            default:
                return tq3.N7((tq3) this.target);
        }
    }
}
