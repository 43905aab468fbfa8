/*
 * Invoking it with a p1.o_2 as the first argument calls
 * RestorePasswordFieldsKt.RestorePasswordFields with the stored state and callback; the second
 * argument is not read and Unit is returned.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordFieldsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeCallbackLambda2 implements en.n_2 {
    public final RestorePasswordUiState stateHolder;
    public final Function1 callback;

    public ComposeCallbackLambda2(RestorePasswordUiState stateHolder, Function1 callback, int changed) {
        this.stateHolder = stateHolder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        // The cast throws ClassCastException if the first argument is not a p1.o_2.
        p1.o_2 composer = (p1.o_2) componentX1;
        RestorePasswordFieldsKt.RestorePasswordFields(this.stateHolder, this.callback, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
