/*
 * A content callback that draws the fire icon through SuperlikeComposables.drawFireIcon, using a
 * width and a modifier. Of the two trailing constructor ints, only the last is kept, as defaults.
 */
package app.superlike;

import kotlin.Unit;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class WidthContent implements en.n_2 {
    public final float width;
    public final h_2 modifier;
    public final int defaults;

    public WidthContent(float f, h_2 modifier_0, int i, int i1) {
        this.width = f;
        this.modifier = modifier_0;
        this.defaults = i1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        int i3 = w0_2.b(7);
        // The flag is w0_2.b(7) on every call, and defaults goes last, after the composer and
        // flag.
        SuperlikeComposables.drawFireIcon(this.width, this.modifier, composer, i3, this.defaults);
        return Unit.INSTANCE;
    }
}
