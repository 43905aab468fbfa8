/*
 * Draws two lines of text from string resources: a title at size 16 with line height 18 and font
 * weight w3.o_2.d, then a body line at size 14 with line height 16. The body colour is picked from
 * two gray resources by the inactive flag. When composer.w returns false, no text is built and
 * composer.P is called instead.
 */
package app.compose.widgets2;

import e4.v_2;

import en.n_2;

import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import l2.o0_2;

import app.runtime.o_2;

import app.saver.b3_2;

public final class LabelledTextComposable implements n_2 {
    public final int titleRes;
    public final int textRes;
    public final boolean inactive;

    public LabelledTextComposable(int titleRes, int textRes, boolean inactive) {
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.inactive = inactive;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // The check takes bit 0 of the flags and whether the low two bits differ from 2. Flags 2
        // give false for both, and flags 3 give true for both.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // Title line, then a second line whose colour depends on the state flag.
            String title = o0_2.g(this.titleRes, composer);
            // The sizes are built through v_2.f on every call, so the title and body styles use
            // only the literal values written here.
            long titleFontSize = v_2.f(16);
            long titleLineHeight = v_2.f(18);
            w3.o_2 fontWeight = w3.o_2.d;
            b3_2 titleStyle = new b3_2(0L, titleFontSize, fontWeight, null, null, 0L, null, 0, 0, titleLineHeight, 16646137);
            nd_2.b(title, s2_2.j(g2.h_2.a_2.b, 0.0f, 0.0f, 0.0f, 8, 7), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65532);
            String text = o0_2.g(this.textRes, composer);
            b3_2 textStyle = new b3_2(0L, v_2.f(14), null, null, null, 0L, null, 0, 0, v_2.f(16), 16646141);
            // Inactive text uses v3_gray500 and active text uses v3_gray700, with the colour
            // looked up through the composer on each draw.
            nd_2.b(text, null, n3.a_2.a(this.inactive ? ru.dalmenix.search.R.color.v3_gray500 : ru.dalmenix.search.R.color.v3_gray700, composer), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 1572864, 65530);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
