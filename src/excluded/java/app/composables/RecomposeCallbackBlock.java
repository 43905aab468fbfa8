package app.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

/**
 * Calls ListScreen.renderCallback with the captured screen, callback and changed mask and with the
 * composer supplied at invocation, then returns Unit.
 */
public final class RecomposeCallbackBlock implements en.n_2 {
    public final ListScreen screen;
    public final Function1 callback;
    public final int changed;

    public RecomposeCallbackBlock(ListScreen listScreen, Function1 function1, int changed) {
        this.screen = listScreen;
        this.callback = function1;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = ListScreen.properties;
        // Bit 0 is forced on before w0_2.b, so a stored changed of 4 is passed as b(5), while 5
        // stays b(5).
        int flags = w0_2.b(changed | 1);
        screen.renderCallback(callback, composer, flags);
        return Unit.INSTANCE;
    }
}
