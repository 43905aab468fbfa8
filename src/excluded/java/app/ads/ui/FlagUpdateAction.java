/*
 * Replays a SuperlikeButtonKt.SuperlikeButton call when invoked. It passes the stored enabled
 * flag, modifier, border and icon switches and click callback, plus the composer from its first
 * argument. It returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagUpdateAction implements en.n_2 {
    public final boolean enabled;
    public final g2.h_2 modifier;
    public final boolean showBorder;
    public final boolean showIcon;
    public final Function0 onClick;
    public final int flags;
    public final int index;

    public FlagUpdateAction(boolean enabled, g2.h_2 modifier, boolean showBorder, boolean showIcon, Function0 onClick, int flags, int index) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.showBorder = showBorder;
        this.showIcon = showIcon;
        this.onClick = onClick;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is ORed into the stored flags before n1.w0_2.b; flags 4, for example, goes in as
        // 5.
        int changed = n1.w0_2.b(flags | 1);
        g2.h_2 modifier = this.modifier;
        // index goes after composer and the derived value, so it is the one stored int passed
        // unchanged.
        SuperlikeButtonKt.SuperlikeButton(enabled, modifier, showBorder, showIcon, onClick, composer, changed, index);
        return Unit.INSTANCE;
    }

}
