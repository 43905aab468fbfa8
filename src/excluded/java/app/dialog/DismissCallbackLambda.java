/*
 * Runs one of three no-argument actions by kind. For a DismissibleDialogFragment it fires the
 * optional onAction callback and then dismisses the dialog. The other kinds delegate to tq3.H1 or
 * wq0.e.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.wq0;

// Several merged lambdas; kind selects which one runs.
public final class DismissCallbackLambda implements Function0 {
    public final int kind;
    public final Object target;

    public DismissCallbackLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DismissibleDialogFragment dialog = (DismissibleDialogFragment) this.target;
                Function0<Unit> onAction = dialog.onAction;
                // onAction may be null. In that case the dialog is simply dismissed; otherwise it
                // is dismissed after the callback has returned.
                if (onAction != null) {
                    onAction.invoke();
                }
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            case 1:
                return tq3.H1((tq3) this.target);
            default:
                return wq0.e((wq0) this.target);
        }
    }
}
