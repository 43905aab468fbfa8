/*
 * Holds the arguments of one EmptyConversation.StatusText call and replays them each time it is
 * invoked with a composer. The int it receives is discarded.
 */
package app.dialogs.ui;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class StatusTextContent implements en.n_2 {

    public final String status;
    public final g2.h_2 modifier;
    public final float spacing;
    public final int changed;
    public final int defaultFlags;

    public StatusTextContent(String status, g2.h_2 modifier, float spacing, int changed, int defaultFlags) {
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
        // Bit 0 is forced on before w0_2.b, so changed 432 becomes 433 and 0 becomes 1.
        // defaultFlags passes through as stored.
        EmptyConversation.StatusText(this.status, this.modifier, this.spacing, (o_2) composer2, w0_2.b(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
