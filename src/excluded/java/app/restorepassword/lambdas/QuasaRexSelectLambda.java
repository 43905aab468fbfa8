/*
 * Holds a QuasaRex and a selection callback and, on invoke, forwards both with the o_2 cast from
 * p1 and w0_2.b(1) to RestorePasswordHelpKt.MethodIntroDialog, returning Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.QuasaRex;

public final class QuasaRexSelectLambda implements n_2 {

    public final QuasaRex method;
    public final Function0 onSelect;

    public QuasaRexSelectLambda(QuasaRex method, Function0 onSelect, int flags) {
        this.method = method;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        // onSelect fills the same callback slot that QuasaRexActionLambda fills with onClick.
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.MethodIntroDialog(method, onSelect, composer, c);
        return Unit.INSTANCE;
    }
}
