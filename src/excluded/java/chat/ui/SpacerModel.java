/*
 * Holds a static helper that passes j3_2.e of a g2 value and a float to be.o2_2.a, then calls S.
 * It also holds an l66 test that unboxes a Long for e92.c.
 */
package chat.ui;

import i0.j3_2;

import yads.e92;
import yads.l66;

public final class SpacerModel implements l66 {
    public static void applyPadding(g2.h_2.a_2 modifier, float f, p1.o_2 composer) {
        be.o2_2.a(j3_2.e(modifier, f), composer);
        composer.S();
    }

    @Override
    public boolean a(Object element) {
        return e92.c(((Long) element).longValue());
    }
}
