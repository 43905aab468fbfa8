/*
 * Replays a ScreenSurface.render call with the stored owner, textColor and modifier. The changed
 * value comes from changedBits with bit 0 set, run through w0_2.b, while defaultBits is passed on
 * as it is.
 */
package app.compose;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.h1_2;

import state.ScreenState;

public final class TintBoxWithStyle implements en.n_2 {
    public final ScreenState owner;
    public final h1_2 textColor;
    public final z1.h_2 modifier;
    public final int changedBits;
    public final int defaultBits;

    public TintBoxWithStyle(ScreenState owner, h1_2 textColor, z1.h_2 modifier, int changedBits, int defaultBits) {
        this.owner = owner;
        this.textColor = textColor;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on before w0_2.b; for example changedBits 6 becomes 7, and 7 stays 7.
        int changed = w0_2.b(changedBits | 1);
        ScreenSurface.render(owner, textColor, modifier, composer, changed, defaultBits);
        return Unit.a;
    }
}
