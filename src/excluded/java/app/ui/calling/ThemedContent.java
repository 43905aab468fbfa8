/*
 * Captures an enabled flag, an AuthFlavor, a z1.h_2 and two ints, and on each call passes them
 * with the cast first argument to ThemeColors2.AppTheme, returning Unit.
 */
package app.ui.calling;

import app.links.AuthFlavor;
import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;

public final class ThemedContent implements n_2 {
    public final boolean enabled;
    public final AuthFlavor style;
    public final z1.h_2 modifier;
    public final int changed;
    public final int flags;

    public ThemedContent(boolean core, AuthFlavor presetIndex, z1.h_2 value, int changed, int flags) {
        this.enabled = core;
        this.style = presetIndex;
        this.modifier = value;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        o_2 currentComposer = (o_2) composer1;
        ((Integer) changed1).getClass();
        // Bit 0 of changed is set first, so 2 becomes 3 before w0_2.b.
        int i1 = w0_2.b(changed | 0b0000_0001);
        ThemeColors2.AppTheme(enabled, style, modifier, currentComposer, i1, flags);
        return Unit.INSTANCE;
    }
}
