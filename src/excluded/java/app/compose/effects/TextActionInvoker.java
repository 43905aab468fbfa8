/*
 * Holds a label, an enabled flag and a no-argument action, and on each two-argument call passes
 * them with the cast first argument to ChatFragment.textAction, returning Unit.
 */
package app.compose.effects;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextActionInvoker implements n_2 {
    public final String label;
    public final boolean enabled;
    public final Function0 action;

    public TextActionInvoker(int action, String label, Function0 textButton, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
        this.action = textButton;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        int i = 1;
        o_2 currentComposer = (o_2) composer1;
        ((Integer) changed1).getClass();
        ChatFragment.textAction(w0_2.b(i), this.label, this.action, currentComposer, this.enabled);
        return Unit.INSTANCE;
    }
}
