/*
 * Replays a UserListShimmer.ShimmerContent call with the stored modifier and the composer from the
 * first argument.
 */
package app.ads.ui;

import kotlin.Unit;

public final class ModifierComposeAction implements en.n_2 {
    public final g2.h_2 modifier;
    public final int flags;

    public ModifierComposeAction(g2.h_2 modifier, int flags) {
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is ORed into the stored flags before n1.w0_2.b.
        int changed = n1.w0_2.b(this.flags | 1);
        g2.h_2 modifier = this.modifier;
        UserListShimmer.ShimmerContent(modifier, composer, changed);
        return Unit.INSTANCE;
    }

}
