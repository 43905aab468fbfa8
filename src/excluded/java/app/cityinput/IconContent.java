/*
 * Draws the captured painter through r3_2.a with the modifier from j3_2.k with 24, tinted with the
 * captured long value and with null as the second argument. If composer.w rejects the flag word,
 * it calls composer.P instead.
 */
package app.cityinput;

import i0.j3_2;

import app.ui2.r3_2;

import kotlin.Unit;

public final class IconContent implements en.n_2 {
    public final s2.b_2 $painter;
    public final long $tint;

    public IconContent(s2.b_2 bVar, long j) {
        this.$painter = bVar;
        this.$tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.h_2 size = j3_2.k(g2.h_2.a_2.b, 24);
            r3_2.a(this.$painter, null, size, this.$tint, composer, 440, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
