/*
 * A zero-argument callback whose action is picked by kind at construction. The target must be the
 * type that kind expects, or the cast in invoke throws ClassCastException.
 */
package app.emptystate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.empty_state.EmptyStateView;

import yads.tq3;
import yads.vq0;

import dialog.ClosableDialog;

public final class EmptyStateCallback implements Function0 {
    public final int kind;
    public final Object target;

    public EmptyStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        // Kind 0 runs the view's onAction if it is set. Kinds 1 and 2 return whatever tq3.T6 and
        // vq0.c return. Every other value, including negatives, closes the target as a
        // ClosableDialog.
        switch (this.kind) {
            case 0: {
                EmptyStateView view = (EmptyStateView) this.target;
                Function0<Unit> onRetry = view.onAction;
                if (onRetry != null) {
                    onRetry.invoke();
                }
                unit = Unit.INSTANCE;
                return unit;
            }
            case 1:
                return tq3.T6((tq3) this.target);
            case 2:
                return vq0.c((vq0) this.target);
            default: {
                ClosableDialog dialog = (ClosableDialog) this.target;
                dialog.close();
                unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
