/*
 * Composable content that draws the stored text with nd_2.b when composer.w returns true. The
 * modifier is built by i0.s2_2.f with 12. The text color comes from the AppColors read through
 * ThemeColors2.localSurface, and the body style from the ThemeTypography read through
 * localOnSurface.
 */
package app.dialog;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.ui2.nd_2;

import kotlin.Unit;

public final class TextContent implements en.n_2 {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        int changed = (Integer) changedObject;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2 modifier = i0.s2_2.f(g2.h_2.a_2.b, 12);
            long textColor = ((AppColors) composer.r(ThemeColors2.localSurface)).textColor;
            s3.b3_2 style = ((ThemeTypography) composer.r(ThemeColors2.localOnSurface)).body;
            // Only the text, modifier, color and style carry values. The remaining optional
            // arguments are given as 0, 0L, null or false.
            nd_2.b(text, modifier, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
