/*
 * Holds a RestorePasswordUiState, an enabled flag and a value-change callback and passes them, in
 * that order, to RestorePasswordScreenKt.Content on each invoke, with the o_2 cast from p1 and
 * w0_2.b(1).
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class StatefulFieldLambda implements n_2 {

    public final RestorePasswordUiState formState;
    public final boolean isEnabled;
    public final Function1 onValueChange;

    public StatefulFieldLambda(RestorePasswordUiState formState, boolean isEnabled, Function1 onValueChange, int flags) {
        this.formState = formState;
        this.isEnabled = isEnabled;
        // The callback is stored, not called here; Content receives it as its third argument.
        this.onValueChange = onValueChange;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt.Content(formState, isEnabled, onValueChange, composer, c);
        return Unit.INSTANCE;
    }
}
