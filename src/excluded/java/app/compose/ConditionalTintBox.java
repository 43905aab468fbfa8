/*
 * Draws a box through va_2.a with shape j3_2.c and the stored modifier, after first drawing
 * ScrollDeltas for the owner when an owner is present. When isCompact is true, the colours are the
 * fixed values h1_2.b and h1_2.d. Otherwise the background comes from the color field, or from the
 * theme's LocalAppColors background when color is null, and the foreground is always the theme's
 * onBackground. All four fields are set once in the constructor and read on every invoke.
 */
package app.compose;

import i0.j3_2;
import i0.n0_2;

import app.ui2.va_2;

import kotlin.Unit;

import app.graphics.h1_2;

import state.ScreenState;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

public final class ConditionalTintBox implements en.n_2 {
    public final ScreenState owner;
    public final boolean isCompact;
    public final z1.h_2 modifier;
    public final h1_2 color;

    public ConditionalTintBox(ScreenState owner, boolean isCompact, z1.h_2 modifier, h1_2 color) {
        this.owner = owner;
        this.isCompact = isCompact;
        this.modifier = modifier;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // The low changed bit and whether the two low bits differ from 2 decide between drawing
        // and composer.P. For example, changedArg 2 gives (2 & 3) == 2, so false is passed as the
        // second argument.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            ScreenState owner = this.owner;
            // ScrollDeltas is drawn only for a non-null owner, but composer.S runs after both
            // branches, so each branch calls composer.Y with its own integer first.
            if (owner != null) {
                composer.Y(-1215838062);
                ScrollDeltas.render(owner, composer, 0);
            } else {
                composer.Y(962793605);
            }
            composer.S();
            boolean isCompact = this.isCompact;
            z1.h_2 modifier = this.modifier;
            // Both va_2.a calls use the same shape and modifier; they differ only in the colours
            // and in the last-but-one integer argument (3462 against 6).
            if (isCompact) {
                composer.Y(-1215835643);
                va_2.a(j3_2.c, null, h1_2.b, h1_2.d, null, 0.0F, modifier, composer, 3462, 50);
                composer.S();
            } else {
                composer.Y(-1215830023);
                n0_2 shape = j3_2.c;
                h1_2 color = this.color;
                long background;
                // A null color means "use the theme", so callers may pass null instead of reading
                // the theme colour themselves.
                if (color == null) {
                    composer.Y(-1215826773);
                    background = ((AppColors) composer.r(ThemeColors2.LocalAppColors)).background;
                    composer.S();
                } else {
                    composer.Y(-1215827765);
                    composer.S();
                    background = color.a;
                }
                va_2.a(shape, null, background, ((AppColors) composer.r(ThemeColors2.LocalAppColors)).onBackground, null, 0.0F, modifier, composer, 6, 50);
                composer.S();
            }
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
