/*
 * Action selected by kind. Kind 0 runs a DismissibleDialogFragment's optional secondary action and
 * then dismisses it. Kind 1 returns ry2.a, kind 2 returns tq3.V, and any other kind returns wq0.f,
 * each applied to the target. The target's runtime type must match the kind, or the cast throws.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.ry2;
import yads.tq3;
import yads.wq0;

public final class DismissAction implements Function0 {
    public final int kind;
    public final Object target;

    public DismissAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return wq0.f((wq0) this.target);
            }
            case 2: {
                return tq3.V((tq3) this.target);
            }
            case 1: {
                return ry2.a((ry2) this.target);
            }
            case 0: {
                DismissibleDialogFragment object = (DismissibleDialogFragment) this.target;
                Function0<Unit> function0 = object.secondaryAction;
                // The secondary action runs before dismiss(). A null action is skipped and the
                // dialog is still dismissed; an exception from the action skips dismiss().
                if (function0 != null) {
                    function0.invoke();
                }
                object.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
