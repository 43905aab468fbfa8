/*
 * Adapts the search top bar to a two-argument composable callback. The constructor stores a
 * position and an action, and each invoke passes them with the composer to
 * SearchScreenKt.SearchTopBar.
 */
package app.billing2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ActionComposable implements en.n_2 {
    public final int position;
    public final Function0 action;

    public ActionComposable(int position, int i, Function0 action) {
        this.position = position;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The caller's changed value is only unboxed; SearchTopBar always receives w0_2.b(1)
        // instead.
        int changed = w0_2.b(1);
        SearchScreenKt.SearchTopBar(this.position, this.action, composer, changed);
        return Unit.a;
    }
}
