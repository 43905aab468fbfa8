/*
 * Invoking it with a p1.o_2 as the first argument calls
 * RestorePasswordButtons.MethodSelectorLayout with the stored QuasaRex, both flags, callback and
 * formState; the stored changed value goes into the last argument with its lowest bit forced on.
 */
package app.restorepassword.lambdas;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeFormLambda implements en.n_2 {
    public final QuasaRex stateHolder;
    public final boolean flagA;
    public final boolean flagB;
    public final Function1 callback;
    public final z1.h_2 formState;
    /**
     * Kept so it can be combined with 1 at each invoke.
     */
    public final int changed;

    public ComposeFormLambda(QuasaRex stateHolder, boolean flagA, boolean flagB, Function1 callback, z1.h_2 formState, int changed) {
        this.stateHolder = stateHolder;
        this.flagA = flagA;
        this.flagB = flagB;
        this.callback = callback;
        this.formState = formState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // changed | 1 sets only the lowest bit: 0 becomes 1, 6 becomes 7 and 5 stays 5 before
        // n1.w0_2.b receives it.
        RestorePasswordButtons.MethodSelectorLayout(this.stateHolder, this.flagA, this.flagB, this.callback, this.formState, composer, n1.w0_2.b(this.changed | 1));
        return Unit.INSTANCE;
    }
}
