/*
 * Captures a modifier and an enabled flag, and on invoke calls SwitchContent.Switch with a fixed
 * w0_2.b(1), the modifier, the p1.o_2 argument and the flag.
 */
package app.imagebox;

import kotlin.Unit;

import app.compose4.w0_2;

import controls.SwitchContent;

public final class ToggleContent implements en.n_2 {
    public final /* synthetic */ g2.h_2 modifier;
    public final /* synthetic */ boolean enabled;

    public /* synthetic */ ToggleContent(int changedFlags, g2.h_2 modifier, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        SwitchContent.Switch(w0_2.b(1), this.modifier, (p1.o_2) obj, this.enabled);
        return Unit.INSTANCE;
    }
}
