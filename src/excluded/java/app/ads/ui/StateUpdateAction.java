/*
 * Replays a SkipOverlayKt.skipOverlay call when invoked. It passes the stored AdsData, save and
 * cancel callbacks, enabled flag and modifier, plus the composer from the first argument. It
 * returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ads.AdsData;

public final class StateUpdateAction implements en.n_2 {
    public final AdsData state;
    public final Function0 onSave;
    public final Function0 onCancel;
    public final boolean enabled;
    public final g2.h_2 modifier;
    public final int flags;

    public StateUpdateAction(AdsData state, Function0 onSave, Function0 onCancel, boolean enabled, g2.h_2 modifier, int flags) {
        this.state = state;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is ORed into the stored flags before n1.w0_2.b produces skipOverlay's last
        // argument.
        int changed = n1.w0_2.b(flags | 1);
        g2.h_2 modifier = this.modifier;
        // The composer and the derived value trail the five stored arguments.
        SkipOverlayKt.skipOverlay(state, onSave, onCancel, enabled, modifier, composer, changed);
        return Unit.INSTANCE;
    }

}
