/*
 * Three-argument function that takes a color resource id, a composer and flags, and draws a layout
 * filled with that resource's color.
 */
package app.registration.compose;

import i0.j3_2;

import kotlin.Unit;

import app.graphics.g2_2;

public final class ScreenContentLambda implements en.o_2 {
    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        int colorRes = (Integer) o;
        p1.o_2 composer = (p1.o_2) o1;
        int i = (Integer) o2;
        // When mask 6 is clear, composer.e decides which flag is added; for example, i = 0 becomes
        // 4 if e returns true and 2 otherwise.
        if ((i & 6) == 0)
            i |= composer.e(colorRes) ? 4 : 2;
        if (composer.w(i & 1, (i & 19) != 18)) {
            i0.p_2.a(a0.o_2.b(k2.l_2.a(j3_2.c, r0.g_2.b(3)), n3.a_2.a(colorRes, composer), g2_2.a), composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
