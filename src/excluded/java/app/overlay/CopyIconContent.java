/*
 * Draws the grey copy drawable through r3_2.a, sized with j3_2.k(..., 24) and tinted with the
 * secondary text colour; the class has no fields.
 */
package app.overlay;

import i0.j3_2;

import app.ui2.r3_2;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class CopyIconContent implements en.n_2 {
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // When composer.w returns false, only composer.P() runs and nothing is drawn.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2 iconModifier = j3_2.k(g2.h_2.a_2.b, 24);
            r3_2.a(n3.c_2.a(R.drawable.icn_sm_copy_grey, 0, composer), null, iconModifier,
                    n3.a_2.a(R.color.tabor_base_secondary_text_color, composer), composer, 440, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
