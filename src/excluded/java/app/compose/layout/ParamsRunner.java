/*
 * Stores an enabled flag, an action and two ints, and on each call passes them with the cast first
 * argument to ParamsContent.render, returning Unit.
 */
package app.compose.layout;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParamsRunner implements n_2 {
    public final boolean enabled;
    public final Function0 action;
    public final int flags;
    public final int changed;

    public ParamsRunner(boolean enabled, Function0 action, int changed, int flags) {
        this.enabled = enabled;
        this.action = action;
        this.flags = changed;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        o_2 currentComposer = (o_2) composer1;
        ((Integer) changed1).getClass();
        // Bit 0 is forced on before the value goes through w0_2.b, so a stored flags of 6 is
        // passed as w0_2.b(7).
        int i = w0_2.b(this.flags | 0b1);
        ParamsContent.render(enabled, action, currentComposer, i, this.changed);
        return Unit.INSTANCE;
    }
}
