/*
 * Stateless adapter: each invoke casts p1 to o_2 and calls
 * RestorePasswordScreenKt3.PasswordRuleList with w0_2.b(1) first and the composer second,
 * returning Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class SimpleLogoLambda implements n_2 {

    public SimpleLogoLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt3.PasswordRuleList(c, composer);
        return Unit.INSTANCE;
    }
}
