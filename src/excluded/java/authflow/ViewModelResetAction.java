/*
 * Behaviour is chosen by kind: any non-zero kind hands arg to tq3.b9. Kind 0 treats arg as an
 * AuthViewModel and clears its pending action.
 */
package authflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class ViewModelResetAction implements Function0 {

    public final int kind;
    public final Object arg;

    public ViewModelResetAction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        if (kind != 0) {
            return tq3.b9((tq3) this.arg);
        }

        AuthViewModel viewModel = (AuthViewModel) this.arg;

        // Both the state field and the view model's action are nulled, so neither keeps the old
        // action.
        viewModel.state.pendingAction = null;
        viewModel.setAction(null);
        return Unit.a;
    }
}
