/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordScreenKt.TextButton with
 * the stored label, callback and enabled flag.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeLabelLambda implements en.n_2 {
    public final String label;
    public final boolean enabled;
    public final Function0 callback;

    /**
     * The parameter order here differs from the field order, so callers must pass label before
     * callback and the flag last.
     */
    public ComposeLabelLambda(int changed, String label, Function0 callback, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // TextButton takes the n1.w0_2.b value first and the enabled flag last.
        RestorePasswordScreenKt.TextButton(n1.w0_2.b(1), this.label, this.callback, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
