package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.QuasaRex;

public final class QuasaRexButtonLambda implements n_2 {

    public final QuasaRex method;
    public final Function0 onClick;

    public QuasaRexButtonLambda(QuasaRex method, Function0 onClick, int flags) {
        this.method = method;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        // Shows MethodHelpDialog for the stored QuasaRex; p2 is not read, and w0_2.b(1) is always
        // passed as the last argument.
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.MethodHelpDialog(method, onClick, composer, c);
        return Unit.INSTANCE;
    }
}
