/*
 * Replays BuyButton with the captured enabled flag, index, modifier, visibility and click handler,
 * using the Composer it is given. The stored flags and count are forwarded so each replay passes
 * the same trailing values.
 */
package app.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.Modifier;

public final class FlagContent implements Function2 {
    public final boolean enabled;
    public final int index;
    public final Modifier context;
    public final boolean visible;
    public final Function0 onClick;
    public final int flags;
    public final int count;

    public FlagContent(boolean enabled, int index, Modifier context, boolean visible, Function0 onClick,
                       int flags, int count) {
        this.enabled = enabled;
        this.index = index;
        this.context = context;
        this.visible = visible;
        this.onClick = onClick;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // flags | 1 sets the low bit before updateChangedFlags, so stored flags 6 become 7. count
        // goes through unchanged as the final argument.
        BuyButtonKt.BuyButton(this.enabled, this.index, context, visible, onClick, composer2,
                RecomposeScopeImplKt.updateChangedFlags(flags | 1), this.count);
        return Unit.INSTANCE;
    }
}
