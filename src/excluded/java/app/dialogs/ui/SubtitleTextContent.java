/*
 * Replays a stored EmptyConversation.StatusText call with the same five arguments as
 * StatusTextContent. Only the class differs, and the int passed to invoke is dropped.
 */
package app.dialogs.ui;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SubtitleTextContent implements en.n_2 {

    public final String status;
    public final g2.h_2 modifier;
    public final float spacing;
    public final int changed;
    public final int defaultFlags;

    public SubtitleTextContent(String status, g2.h_2 modifier, float spacing, int changed, int defaultFlags) {
        this.status = status;
        this.modifier = modifier;
        this.spacing = spacing;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        ((Number) i).intValue();
        // As in StatusTextContent, changed | 1 turns 432 into 433 and 0 into 1.
        EmptyConversation.StatusText(this.status, this.modifier, this.spacing, (o_2) composer2, w0_2.b(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
