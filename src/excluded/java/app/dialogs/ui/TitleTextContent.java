/*
 * Passes this.text to nd_2.b with padding 10 and 8 and the style from field g of the object
 * r(v_2.c) returns. When w lets the call skip, it calls P() instead.
 */
package app.dialogs.ui;

import app.ui.calling.v_2;

import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.runtime.o_2;

import app.saver.b3_2;

public final class TitleTextContent implements en.n_2 {

    public final String text;

    public TitleTextContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        int changed = ((Number) i).intValue();
        // Draws only when the composer can't skip this group
        if (composer2.w(changed & 1, (changed & 3) != 2)) {
            // Same lookup key v_2.c as ProgressIconContent, but field g instead of e.
            b3_2 style = ((d00.n_2) composer2.r(v_2.c)).g;
            g2.h_2 modifier = s2_2.g(g2.h_2.a_2.b, 10, 8);
            nd_2.b(this.text, modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer2, 48, 0, 65532);
        } else {
            composer2.P();
        }
        return Unit.INSTANCE;
    }
}
