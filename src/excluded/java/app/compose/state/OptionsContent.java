/*
 * Captures a header, an ItemParams, a one-argument content function and an int, and on each call
 * passes them with the cast first argument to PanelComponents.ActionContentWithDefaults, returning
 * Unit.
 */
package app.compose.state;

import en.n_2;
import g2.h_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionsContent implements n_2 {
    public final h_2 header;
    public final ItemParams state;
    public final Function1 content;
    public final int changed;

    public OptionsContent(h_2 modifier, ItemParams stateHolder, Function1 content, int changed, int flags) {
        this.header = modifier;
        this.state = stateHolder;
        this.content = content;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object composer3, Object changed2) {
        o_2 currentComposer = (o_2) composer3;
        ((Integer) changed2).getClass();
        // The first int is always w0_2.b(1) whatever is stored; the stored int goes in as the last
        // argument.
        int i = w0_2.b(0b1);
        PanelComponents.ActionContentWithDefaults(header, state, content, currentComposer, i, this.changed);
        return Unit.INSTANCE;
    }
}
