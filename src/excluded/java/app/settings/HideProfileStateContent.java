/*
 * Adapts HideProfileContent to a two-argument callback. It stores the profile state, the hidden
 * flag and the completion action, and each invoke forwards them together with the composer and
 * n1.w0_2.b(1). The changed argument must be an Integer, but its value and the constructor's int
 * are unused.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.data.HideProfileStateData;

public final class HideProfileStateContent implements en.n_2 {
    public final HideProfileStateData profileState;
    public final boolean isHidden;
    public final Function0 onDone;

    public HideProfileStateContent(HideProfileStateData profileState, boolean isHidden, Function0 onDone, int i) {
        this.profileState = profileState;
        this.isHidden = isHidden;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = n1.w0_2.b(1);
        HideProfileSettingsContentKt.HideProfileContent(profileState, isHidden, onDone, composer, changed);
        return Unit.a;
    }
}
