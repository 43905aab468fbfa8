/*
 * Picks its action from kind. Kind 0 calls setFlag(false) on a DradeZaFragment. Kind 1 runs the
 * action stored in DialogData2. Every other kind returns tq3.F7 of the target.
 */
package app.sessionui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.dialog2.DialogData2;

import yads.tq3;

public final class FlagClearAction implements Function0 {
    public final int kind;
    public final Object target;

    public FlagClearAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((DradeZaFragment) this.target).setFlag(false);
                return Unit.INSTANCE;
            case 1: {
                Function0<Unit> action = ((DialogData2) this.target).action;
                // A null action is allowed: the call is skipped and Unit is still returned.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                return tq3.F7((tq3) this.target);
        }
    }
}
