/*
 * Invoking it with a p1.o_2 as the first argument calls
 * RestorePasswordContent.RestorePasswordScreen with the stored state, enabled flag and callback;
 * the second argument is ignored and Unit is returned.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeFlagCallbackLambda2 implements en.n_2 {
    public final RestorePasswordUiState stateHolder;
    public final boolean enabled;
    public final Function1 callback;

    public ComposeFlagCallbackLambda2(RestorePasswordUiState stateHolder, boolean enabled, Function1 callback, int changed) {
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // The flag is passed on as given, so each instance keeps the enabled value it was built
        // with until a new instance replaces it.
        RestorePasswordContent.RestorePasswordScreen(this.stateHolder, this.enabled, this.callback, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
