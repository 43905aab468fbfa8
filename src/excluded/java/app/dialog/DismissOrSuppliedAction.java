/*
 * Action where kind 0 runs a DismissibleDialogFragment's primary action, when present, and then
 * dismisses it. Kind 1 returns tq3.K8, and any other kind returns wq0.d, each applied to the
 * target.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.wq0;

public final class DismissOrSuppliedAction implements Function0 {
    public final int kind;
    public final Object target;

    public DismissOrSuppliedAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.target;
        if (n != 0) {
            if (n == 1) {
                return tq3.K8((tq3) object);
            }
        } else {
            DismissibleDialogFragment fragment = (DismissibleDialogFragment) object;
            Function0<Unit> function0 = fragment.primaryAction;
            // DismissAction and DismissOrFooterAction use secondaryAction, but this class uses
            // primaryAction. It runs before dismiss() and is skipped when null.
            if (function0 != null) {
                function0.invoke();
            }
            fragment.dismiss();
            return Unit.INSTANCE;
        }
        // Reached for every kind except 0 and 1.
        return wq0.d((wq0) object);
    }
}
