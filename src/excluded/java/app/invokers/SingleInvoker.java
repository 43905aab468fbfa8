/*
 * Two-argument callback that keeps one ScreenModel. On invoke it passes the model to
 * Clearable.applySingle, with the composer cast from the first argument and flags from w0_2.b(1).
 */
package app.invokers;

import kotlin.Unit;

import app.compose4.w0_2;

import app.profile.ScreenModel;

/**
 * Recomposition callback that calls Clearable.applySingle with the captured model.
 */
public final class SingleInvoker implements en.n_2 {

    public final ScreenModel screenModel;

    public SingleInvoker(ScreenModel screenModel, int flags) {
        this.screenModel = screenModel;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // A non-Integer second argument makes the cast throw.
        p1.o_2 composer = (p1.o_2) arg1;
        ((Integer) arg2).intValue();
        int changedFlags = w0_2.b(1);
        Clearable.applySingle(screenModel, composer, changedFlags);
        return Unit.a;
    }
}
