/*
 * Invoking it decodes the second argument as an Integer and, when composer.w accepts the bits
 * derived from it, calls RestorePasswordContent.EmailForm with the stored state and callback;
 * otherwise only P is called.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordContent;

public final class ComposeOptionalLambda implements en.n_2 {
    public final RestorePasswordUiState stateHolder;
    public final Function1 callback;

    public ComposeOptionalLambda(RestorePasswordUiState stateHolder, Function1 callback) {
        this.stateHolder = stateHolder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // Unboxing throws NullPointerException for null and the cast throws ClassCastException for
        // a non-Integer.
        int intValue = (Integer) componentX2;
        // Example: 2 gives w the arguments 0 and false, while 3 gives 1 and true.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // EmailForm gets 0 as its last argument here, not a value from n1.w0_2.b.
            RestorePasswordContent.EmailForm(this.stateHolder, this.callback, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
