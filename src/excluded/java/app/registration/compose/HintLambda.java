/*
 * Two-argument function that renders an ErrorMessage from the stored theme and text. The first
 * argument must be the composer and the second a non-null Integer, or the casts throw.
 */
package app.registration.compose;

import kotlin.Unit;

import app.util.ErrorMessageComposable;

public final class HintLambda implements en.n_2 {
    public final g2.h_2 theme;
    public final String text;

    public HintLambda(int changedFlags, g2.h_2 theme, String text) {
        this.theme = theme;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 composer2 = (p1.o_2) composer;

        Integer num = (Integer) changed;
        num.intValue();
        int i = n1.w0_2.b(7);
        ErrorMessageComposable.ErrorMessage(i, theme, text, composer2);
        return Unit.INSTANCE;
    }
}
