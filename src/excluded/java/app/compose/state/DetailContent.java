/*
 * Captures an ItemParams, a g2.h_2, a z1.h_2 and an int, and on each call passes them with the
 * cast first argument to PanelComponents.ActionContent, returning Unit.
 */
package app.compose.state;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;

public final class DetailContent implements n_2 {
    public final ItemParams state;
    public final g2.h_2 header;
    public final z1.h_2 modifier;
    public final int changed;

    public DetailContent(ItemParams stateHolder, g2.h_2 modifier, z1.h_2 itemModifier, int changed) {
        this.state = stateHolder;
        this.header = modifier;
        this.modifier = itemModifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer2, Object changed) {
        o_2 currentComposer = (o_2) composer2;
        ((Integer) changed).getClass();
        // Bit 0 is set before w0_2.b, so a stored changed of 0 is passed as w0_2.b(1), and 1 stays
        // 1.
        int i = w0_2.b(this.changed | 1);
        PanelComponents.ActionContent(state, header, modifier, currentComposer, i);
        return Unit.INSTANCE;
    }
}
