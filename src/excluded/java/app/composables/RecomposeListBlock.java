package app.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import java.util.List;

/**
 * Calls ListScreen.renderEntries with every captured argument (the entries list, both flags, the
 * style, the callback and defaultMask) plus the composer supplied at invocation. Nothing is
 * checked here, and the same list reference given to the constructor is handed on.
 */
public final class RecomposeListBlock implements en.n_2 {
    public final ListScreen screen;
    public final List entries;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final ListScreen.ListScreenStyle style;
    public final Function1 callback;
    /**
     * Forwarded unchanged as the last argument of renderEntries.
     */
    public final int defaultMask;

    public RecomposeListBlock(ListScreen listScreen, List list, boolean primaryFlag, boolean secondaryFlag, ListScreen.ListScreenStyle listScreenStyle, Function1 function1, int changed, int defaultMask) {
        this.screen = listScreen;
        this.entries = list;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.style = listScreenStyle;
        this.callback = function1;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = ListScreen.properties;
        // The flags come from the constant 1, not from a captured mask, so every invocation passes
        // w0_2.b(1).
        int flags = w0_2.b(1);
        screen.renderEntries(entries, primaryFlag, secondaryFlag, style, callback, composer, flags, defaultMask);
        return Unit.INSTANCE;
    }
}
