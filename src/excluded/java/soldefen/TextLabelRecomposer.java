/*
 * Captures a title, a theme value and a style so TextLabelKt.drawText can be run again with a
 * supplied composer. flags is ORed with 1 before going through w0_2.b; for example, 2 becomes 3.
 * count is passed unchanged last.
 */
package soldefen;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.h1_2;

public final class TextLabelRecomposer implements en.n_2 {
    public final String title;
    public final g2.h_2 theme;
    public final h1_2 style;
    public final int flags;
    public final int count;

    public TextLabelRecomposer(String title, g2.h_2 theme, h1_2 style, int flags, int count) {
        this.title = title;
        this.theme = theme;
        this.style = style;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        TextLabelKt.drawText(this.title, this.theme, this.style, composer, w0_2.b(i | 1), this.count);
        return Unit.INSTANCE;
    }
}
