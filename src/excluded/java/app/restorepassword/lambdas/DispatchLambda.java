/*
 * One class serves two renderers: with switching_field 0, state and callback are cast to
 * RestorePasswordUiState and Function1 for RestorePasswordContent.EmailForm; with any other value,
 * they are cast to String and Function0 for CallsViewModel.Header.
 */
package app.restorepassword.lambdas;

import calls.CallsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordContent;

// Shared lambda class: switching_field selects which composable is called.
public final class DispatchLambda implements en.n_2 {
    public final int switching_field;
    /**
     * Its type must match switching_field, because a mismatch only surfaces as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object state;
    /**
     * Declared as rm.g_2 and cast at invoke to Function1 or Function0, depending on the branch.
     */
    public final rm.g_2 callback;

    public DispatchLambda(Object state, rm.g_2 callback, int changed, int switching_field) {
        this.switching_field = switching_field;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        switch (switching_field) {
            case 0: {
                p1.o_2 composer = (p1.o_2) componentX1;
                RestorePasswordContent.EmailForm((RestorePasswordUiState) state, (Function1) callback, composer, n1.w0_2.b(1));
                return Unit.INSTANCE;
            }
            // Any value other than 0, for example 1 or -1, reaches this branch.
            default: {
                p1.o_2 composer = (p1.o_2) componentX1;
                CallsViewModel.Header((String) state, (Function0) callback, composer, n1.w0_2.b(1));
                return Unit.INSTANCE;
            }
        }
    }

}
