/*
 * Replays a SuperlikeFlamesOverlayKt.SuperlikeFlamesOverlay call with the stored modifier, flags
 * and the two callbacks onA and onB, using the composer from the first argument.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DualCallbackAction implements en.n_2 {
    public final g2.h_2 modifier;
    public final int flags;
    public final Function0 onA;
    public final Function0 onB;

    public DualCallbackAction(g2.h_2 modifier, int flags, Function0 onA, Function0 onB, int changedFlags) {
        this.modifier = modifier;
        this.flags = flags;
        this.onA = onA;
        this.onB = onB;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // The value comes from the constant 3121 through n1.w0_2.b rather than from any
        // constructor argument.
        int changed = n1.w0_2.b(3121);
        g2.h_2 modifier = this.modifier;
        SuperlikeFlamesOverlayKt.SuperlikeFlamesOverlay(modifier, flags, onA, onB, composer, changed);
        return Unit.INSTANCE;
    }

}
