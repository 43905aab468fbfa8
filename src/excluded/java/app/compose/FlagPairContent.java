/*
 * Forwards the two stored flags to AlertViewDialog.render with the given composer, always passing
 * w0_2.b(1) as the changed value.
 */
package app.compose;

import kotlin.Unit;

import app.compose4.w0_2;

public final class FlagPairContent implements en.n_2 {
    public final boolean first;
    public final boolean second;

    public FlagPairContent(int flags, boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = w0_2.b(1);
        AlertViewDialog.render(first, second, composer, changed);
        return Unit.a;
    }
}
