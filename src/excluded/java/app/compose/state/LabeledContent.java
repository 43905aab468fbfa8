/*
 * Captures a label, an enabled flag, an ItemParams, an h_2 header, a three-argument content, a
 * click action and an int. On each call it passes all of them with the cast first argument to
 * PanelComponents.TextButton, returning Unit.
 */
package app.compose.state;

import en.n_2;
import g2.h_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LabeledContent implements n_2 {
    public final String label;
    public final boolean enabled;
    public final ItemParams state;
    public final h_2 header;
    public final en.o_2 content;
    public final Function0 action;
    public final int changed;

    public LabeledContent(String label, boolean enabled, ItemParams stateHolder, h_2 modifier, en.o_2 content, Function0 onClick, int changed) {
        this.label = label;
        this.enabled = enabled;
        this.state = stateHolder;
        this.header = modifier;
        this.content = content;
        this.action = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        o_2 currentComposer = (o_2) composer;
        ((Integer) changed).getClass();
        // Bit 0 of the stored changed is set before w0_2.b, so 4 becomes 5.
        int i = w0_2.b(this.changed | 1);
        PanelComponents.TextButton(label, enabled, state, header, content, action, currentComposer, i);
        return Unit.INSTANCE;
    }
}
