/*
 * Three-way action selected by kind. Kind 0 casts arg to AuthViewModel, sets agreed to false and
 * clears pending. Kind 1 hands arg to tq3.c9. Any other kind casts arg to c1.i_2 and returns a
 * String.
 */
package authflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class ViewModelStateAction implements Function0 {

    public final int kind;
    public final Object arg;

    public ViewModelStateAction(int kind, Object o) {
        this.kind = kind;
        this.arg = o;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object arg = this.arg;

        if (kind != 0) {
            if (kind == 1) {
                return tq3.c9((tq3) arg);
            }

            c1.i_2 textSource = (c1.i_2) arg;

            // This branch returns the String form of wp.p_2.b0 applied to c().d, not Unit.a like
            // kind 0.
            return wp.p_2.b0(textSource.c().d.toString()).toString();
        }

        AuthViewModel viewModel = (AuthViewModel) arg;

        viewModel.state.agreed.setValue(Boolean.FALSE);
        viewModel.state.pending = null;
        return Unit.a;
    }
}
