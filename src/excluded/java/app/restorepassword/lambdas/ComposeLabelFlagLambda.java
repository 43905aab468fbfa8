/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordScreenKt.ActionButton with
 * the stored label, two flags and a no-argument callback; the second argument is ignored.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeLabelFlagLambda implements en.n_2 {
    public final String label;
    public final boolean flagA;
    public final boolean flagB;
    public final Function0 callback;

    public ComposeLabelFlagLambda(String label, boolean flagA, boolean flagB, Function0 callback, int changed) {
        this.label = label;
        this.flagA = flagA;
        this.flagB = flagB;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // flagA and flagB are passed in constructor order, so swapping them at construction swaps
        // their roles in ActionButton.
        RestorePasswordScreenKt.ActionButton(this.label, this.flagA, this.flagB, this.callback, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
