/*
 * Passes a QuasaRex value and an email string to RestorePasswordScreenKt.MethodMessage on each
 * invoke, together with the o_2 cast from p1 and w0_2.b(1), returning Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.QuasaRex;

public final class QuasaRexEmailLambda implements n_2 {

    public final QuasaRex method;
    /**
     * Handed unchanged to MethodMessage as its second argument, null included.
     */
    public final String email;

    public QuasaRexEmailLambda(QuasaRex method, String email, int flags) {
        this.method = method;
        this.email = email;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt.MethodMessage(method, email, composer, c);
        return Unit.INSTANCE;
    }
}
