/*
 * Draws SkipIcon with the captured modifier, the o_2 received as the first argument, and a flag
 * word built by w0_2.b(1).
 */
package app.ads.ui;

import kotlin.Unit;

import g2.h_2;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class EmptyContentLambda implements Function2 {
    public final h_2 modifier;

    public EmptyContentLambda(final h_2 modifier, final int flags) {
        this.modifier = modifier;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // The flag word comes from a constant, so every call passes the same value whatever p2
        // holds.
        var $changed = w0_2.b(1);

        SkipIconKt.SkipIcon(modifier, c, $changed);

        return Unit.INSTANCE;
    }
}
