package app.composables;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

/**
 * Calls ListScreen.renderState with the captured flag and defaultMask and the composer given at
 * invocation; only the stored changed mask is transformed before the call.
 */
public final class RecomposeFlagBlock implements en.n_2 {
    public final ListScreen screen;
    public final boolean flag;
    public final int changed;
    public final int defaultMask;

    public RecomposeFlagBlock(ListScreen listScreen, boolean flag, int changed, int defaultMask) {
        this.screen = listScreen;
        this.flag = flag;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = ListScreen.properties;
        // changed | 1 sets the lowest bit, so 0 becomes 1 and 6 becomes 7 before w0_2.b;
        // defaultMask goes through untouched.
        int flags = w0_2.b(changed | 1);
        screen.renderState(flag, composer, flags, defaultMask);
        return Unit.INSTANCE;
    }
}
