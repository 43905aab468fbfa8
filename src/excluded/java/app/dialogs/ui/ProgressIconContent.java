/*
 * Passes this.text to nd_2.c with a full-width modifier padded 16 on both axes, d4.h_2(3) for
 * alignment, and the style from field e of the object r(v_2.c) returns. When w allows skipping, it
 * calls P() instead.
 */
package app.dialogs.ui;

import app.ui.calling.v_2;

import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.runtime.o_2;

import app.saver.b3_2;

public final class ProgressIconContent implements en.n_2 {

    public final s3.c_2 text;

    public ProgressIconContent(s3.c_2 text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        int changed = ((Number) i).intValue();
        // Draws only when the composer can't skip this group
        if (composer2.w(changed & 1, (changed & 3) != 2)) {
            b3_2 style = ((d00.n_2) composer2.r(v_2.c)).e;
            g2.h_2 fullWidthModifier = j3_2.d(g2.h_2.a_2.b, 1.0F);
            float padding = 16;
            g2.h_2 modifier = s2_2.g(fullWidthModifier, padding, padding);
            d4.h_2 textAlign = new d4.h_2(3);
            nd_2.c(this.text, modifier, 0L, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0, null, null, style, composer2, 48, 0, 130556);
        } else {
            composer2.P();
        }
        return Unit.INSTANCE;
    }
}
