/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordScreenKt.TimeHintContent
 * with the stored long value and formState; the second argument is not read.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import kotlin.Unit;

public final class ComposeLongStateLambda implements en.n_2 {
    public final long value;
    public final z1.h_2 formState;
    public final int changed;

    public ComposeLongStateLambda(long value, z1.h_2 formState, int changed) {
        this.value = value;
        this.formState = formState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // changed | 1 sets only the lowest bit, so 0 gives 1 and 3 stays 3 before it reaches
        // n1.w0_2.b.
        RestorePasswordScreenKt.TimeHintContent(this.value, this.formState, composer, n1.w0_2.b(this.changed | 1));
        return Unit.INSTANCE;
    }
}
