/*
 * Action where kind 0 runs the DismissibleDialogFragment's secondary action, if set, and then
 * dismisses it. Every other kind returns tq3.F8 applied to the target.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class DismissOrFooterAction implements Function0 {
    public final int kind;
    public final Object target;

    public DismissOrFooterAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        if (n != 0) {
            return tq3.F8((tq3) this.target);
        } else {
            DismissibleDialogFragment object = (DismissibleDialogFragment) this.target;
            Function0<Unit> function0 = object.secondaryAction;
            // A null secondaryAction goes straight to dismiss(). An exception thrown by the action
            // propagates, so dismiss() is not called.
            if (function0 != null) {
                function0.invoke();
            }
            object.dismiss();
            return Unit.INSTANCE;
        }
    }
}
