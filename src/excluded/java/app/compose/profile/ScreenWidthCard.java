/*
 * Sets the card width from the device's Configuration.screenWidthDp and draws a ToggleSection for
 * the captured modifier, selected flag and onClick under that value.
 */
package app.compose.profile;

import android.content.res.Configuration;

import app.ui.calling.ThemeColors2;

import ui.runtime.helpers.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.x4_2;

public final class ScreenWidthCard implements en.n_2 {
    public final z1.h_2 modifier;
    public final boolean selected;
    public final Function0 onClick;

    public ScreenWidthCard(z1.h_2 modifier, boolean selected, Function0 onClick) {
        this.modifier = modifier;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // The body runs only when w returns true for bit 0 and the low-two-bits check; otherwise
        // only P is called.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            x4_2 localCardWidth = ThemeColors2.LocalCardWidth;
            // Screen width minus 16dp on each side
            float width = (float) ((Configuration) composer.r(s0_2.a_5)).screenWidthDp - 32;
            // The width is provided through LocalCardWidth, and ToggleSection is wrapped under key
            // 1577894754.
            p1.b0_2.a(localCardWidth.a(new e4.h_2(width)),
                    z1.i_2.c(1577894754, composer, new ToggleSection(this.modifier, this.selected, this.onClick)), composer, 56);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
