/*
 * Replays ButtonHelper.Button with the stored modifier and w0_2.b(1) each time it is invoked with
 * a composer. The int argument is only unboxed.
 */
package app.dialogs.ui;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ButtonContent implements en.n_2 {

    public final g2.h_2 modifier;

    public ButtonContent(g2.h_2 modifier, int i) {
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        ((Number) i).intValue();
        ButtonHelper.Button(this.modifier, (o_2) composer2, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
