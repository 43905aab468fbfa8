/*
 * Draws the round_close_fullscreen_24 drawable through r3_2.a, using a modifier built by s2_2.f
 * from g2.h_2.a_2.b and 24, with colour h1_2.d.
 */
package app.call.ui;

import i0.s2_2;

import app.ui2.r3_2;

import kotlin.Unit;

import app.graphics.h1_2;

public final class CloseFullscreenIcon implements en.n_2 {
    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        int changed = (Integer) second;
        // Skips drawing and calls composer.P when composer.w refuses for these bits of changed.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2 modifier = s2_2.f(g2.h_2.a_2.b, 24);
            r3_2.a(
                    n3.c_2.a(ru.dalmenix.search.R.drawable.round_close_fullscreen_24, 0, composer),
                    null, modifier, h1_2.d, composer, 3512, 0);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
