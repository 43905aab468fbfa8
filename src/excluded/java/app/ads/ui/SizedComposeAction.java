/*
 * Replays a ComposeBoxHelper.SizedBox call with the stored width, height, modifier, click callback
 * and enabled and checked flags. The composer comes from the first argument.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SizedComposeAction implements en.n_2 {
    public final boolean enabled;
    public final g2.h_2 modifier;
    public final boolean checked;
    public final float width;
    public final float height;
    public final Function0 onClick;
    public final int flags;
    public final int flags2;

    /**
     * The parameter order differs from the field order, so callers must pass width, height and the
     * two flag ints first.
     */
    public SizedComposeAction(float width, float height, int flags, int flags2, g2.h_2 modifier, Function0 onClick, boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.checked = checked;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Only flags is run through n1.w0_2.b with bit 0 set; flags2 is passed unchanged.
        int changed = n1.w0_2.b(flags | 1);
        g2.h_2 modifier = this.modifier;
        // SizedBox takes the derived value third and flags2 fourth, with the composer before the
        // two booleans.
        ComposeBoxHelper.SizedBox(width, height, changed, flags2, modifier, onClick, composer, enabled, checked);
        return Unit.INSTANCE;
    }

}
