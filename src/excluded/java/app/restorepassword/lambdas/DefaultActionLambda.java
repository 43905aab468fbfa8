/*
 * Stateless adapter that, on each invoke, casts p1 to o_2 and calls
 * RestorePasswordScreenKt3.PasswordRules with w0_2.b(1) and that composer, returning Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class DefaultActionLambda implements n_2 {

    public DefaultActionLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt3.PasswordRules(c, composer);
        return Unit.INSTANCE;
    }
}
