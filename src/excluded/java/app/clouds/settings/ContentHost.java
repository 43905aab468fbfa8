/*
 * Two-argument callback that takes a p1.o_2 composer and an integer. It either wraps a
 * ButtonConfig built from the stored ScrollDeltas and visibility flag in AppTheme, or calls P on
 * the composer.
 */
package app.clouds.settings;

import app.ui.calling.ThemeColors2;
import en.n_2;
import kotlin.Unit;

public final class ContentHost implements n_2 {
    public final ScrollDeltas state;
    public final boolean visible;

    public ContentHost(ScrollDeltas scrollDeltas, boolean visible) {
        this.state = scrollDeltas;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        p1.o_2 composer = (p1.o_2) obj;
        ScrollDeltas scrollDeltas = this.state;
        boolean isVisible = this.visible;
        int intValue = (Integer) num;
        ScrollDeltas.Companion companion = ScrollDeltas.companion;
        // The call receives the lowest bit and whether the low two bits differ from 2: for 2 that
        // test is false, and for 3 it is true.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            ThemeColors2.AppTheme(false, null, z1.i_2.c(1790386945, composer, new ButtonConfig(scrollDeltas, isVisible)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
