/*
 * Draws ScrollDeltas for the stored owner, passing w0_2.b(1) as the changed value whatever the
 * caller supplied.
 */
package app.compose;

import kotlin.Unit;

import app.compose4.w0_2;

import state.ScreenState;

public final class ScopeStateAction implements en.n_2 {
    public final ScreenState owner;

    public ScopeStateAction(ScreenState owner, int flags) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = w0_2.b(1);
        ScrollDeltas.render(owner, composer, changed);
        return Unit.a;
    }
}
