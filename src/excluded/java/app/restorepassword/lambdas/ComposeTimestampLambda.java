/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordScreenKt.CallHint with the
 * stored label and timestamp; the second argument is ignored and Unit is returned.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import kotlin.Unit;

public final class ComposeTimestampLambda implements en.n_2 {
    public final String label;
    public final long timestamp;

    public ComposeTimestampLambda(String label, long timestamp, int changed) {
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // The label and timestamp are fixed per instance, so a new value needs a new instance.
        RestorePasswordScreenKt.CallHint(this.label, this.timestamp, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
