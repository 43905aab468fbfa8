/*
 * Composable lambda that calls ColorSet.render with a captured Function0, using its first argument
 * as the composer and flags with bit 0 set, run through w0_2.b, as the change flags.
 */
package app.runner;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ActionRunner implements n_2 {
    public final int flags;
    public final Function0 action;

    public ActionRunner(int flags, Function0 action) {
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        o_2 currentComposer = (o_2) composer;
        ((Integer) changedFlags).intValue();
        int changed2 = w0_2.b(this.flags | 1);
        ColorSet.render(action, currentComposer, changed2);
        return Unit.INSTANCE;
    }
}
