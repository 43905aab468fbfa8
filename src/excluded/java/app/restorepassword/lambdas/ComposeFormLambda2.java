/*
 * Invoking it with a p1.o_2 as the first argument calls RestorePasswordButtons.MethodSelector with
 * the stored QuasaRex, both flags and callback; unlike the layout variant it carries no formState.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeFormLambda2 implements en.n_2 {
    public final QuasaRex stateHolder;
    public final boolean flagA;
    public final boolean flagB;
    public final Function1 callback;
    public final int changed;

    public ComposeFormLambda2(QuasaRex stateHolder, boolean flagA, boolean flagB, Function1 callback, int changed) {
        this.stateHolder = stateHolder;
        this.flagA = flagA;
        this.flagB = flagB;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // changed | 1 forces the lowest bit on, so 4 becomes 5 and 7 stays 7 before n1.w0_2.b
        // receives it.
        RestorePasswordButtons.MethodSelector(this.stateHolder, this.flagA, this.flagB, this.callback, composer, n1.w0_2.b(this.changed | 1));
        return Unit.INSTANCE;
    }
}
