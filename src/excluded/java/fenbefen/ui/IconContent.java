/*
 * Repeats SympathyHeader.drawHeader with the stored float and the incoming first argument. The
 * constructor's int is not kept, and the flags argument is always w0_2.b(1).
 */
package fenbefen.ui;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class IconContent implements n_2 {
    public final float $maxAge;

    public IconContent(int i, float f) {
        this.$maxAge = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        SympathyHeader.drawHeader(this.$maxAge, (o_2) obj, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
