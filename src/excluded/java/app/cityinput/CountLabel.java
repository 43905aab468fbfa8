/*
 * Renders a counter text built from the captured string's length and a captured limit. It is drawn
 * through nd_2.b with padding and a text style wrapped by ThemeColors2.withDefaultTextStyle, but
 * only when composer.w accepts the flag word.
 */
package app.cityinput;

import app.ui.calling.ThemeColors2;

import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.saver.b3_2;

public final class CountLabel implements en.n_2 {
    /**
     * The limit shown after the slash; here it is only displayed and is never compared with the
     * text length.
     */
    public final int $length;
    public final String $text;

    public CountLabel(String str, int i) {
        this.$text = str;
        this.$length = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The count is the string's UTF-16 length, so text "abc" with a limit of 40 reads
            // 3/40; the text must not be null.
            stringBuilder.append(this.$text.length());
            stringBuilder.append("/");
            stringBuilder.append(this.$length);
            String str = stringBuilder.toString();
            g2.h_2 padding = s2_2.j(g2.h_2.a_2.b, 0.0f, 0.0f, 12, 0.0f, 11);
            w3.o_2 fontWeight = w3.o_2.i;
            nd_2.b(str, padding, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeColors2.withDefaultTextStyle(new b3_2(0L, e4.v_2.f(10), fontWeight, null, null, e4.v_2.d(0.4d), null, 0, 0, e4.v_2.f(16), 16646009)), composer, 48, 0, 65532);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
