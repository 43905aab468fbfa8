/*
 * Draws the captured icon via r3_2.a with the modifier from j3_2.k with 24, the captured content
 * description and a tint taken from the appearance. When that tint equals n2.h1_2.i, the
 * errorColor of the AppColors obtained through ThemeColors2.localSurface is used instead.
 */
package app.cityinput;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import i0.j3_2;

import app.ui2.r3_2;

import kotlin.Unit;

public final class TextContent implements en.n_2 {
    public final s2.b_2 $icon;
    public final TextInputAppearance $appearance;
    public final String $contentDescription;

    public TextContent(s2.b_2 bVar, TextInputAppearance textInputAppearance, String str) {
        this.$icon = bVar;
        this.$appearance = textInputAppearance;
        this.$contentDescription = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The tint is read before the composer check, so the appearance must be non-null even when
        // nothing is drawn.
        long j2 = this.$appearance.trailingIconTint;
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // The comparison goes through n2.h1_2.d on the raw long values; each branch issues one
            // composer.Y and one composer.S, with different keys.
            if (!n2.h1_2.d(j2, n2.h1_2.i)) {
                composer.Y(420817320);
                composer.S();
            } else {
                composer.Y(420905701);
                j2 = ((AppColors) composer.r(ThemeColors2.localSurface)).errorColor;
                composer.S();
            }
            r3_2.a(this.$icon, this.$contentDescription, j3_2.k(g2.h_2.a_2.b, 24), j2, composer, 392, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
