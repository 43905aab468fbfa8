/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordScreenKt.TimeHint with the
 * stored long value; the second argument is ignored.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import kotlin.Unit;

public final class ComposeLongLambda implements en.n_2 {
    public final long value;

    public ComposeLongLambda(long value, int changed) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // The value is fixed per instance; a new time needs a new instance.
        RestorePasswordScreenKt.TimeHint(this.value, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
