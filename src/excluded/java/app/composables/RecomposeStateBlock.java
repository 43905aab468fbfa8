package app.composables;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

/**
 * Calls ListScreen.renderEntry for one captured entry with its modifier and flag, using the
 * composer supplied at invocation and returning Unit.
 */
public final class RecomposeStateBlock implements en.n_2 {
    public final ListScreen screen;
    public final ListScreen.ListScreenEntry entry;
    public final g2.h_2 modifier;
    public final boolean flag;
    /**
     * Raw mask from the creator; it is only used after being OR-ed with 1.
     */
    public final int changed;

    public RecomposeStateBlock(ListScreen listScreen, ListScreen.ListScreenEntry listScreenEntry, g2.h_2 modifier, boolean flag, int changed) {
        this.screen = listScreen;
        this.entry = listScreenEntry;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = ListScreen.properties;
        // Forcing bit 0 means a stored changed of 2 reaches w0_2.b as 3, while an odd value such
        // as 3 is passed unchanged.
        int flags = w0_2.b(changed | 1);
        screen.renderEntry(entry, modifier, flag, composer, flags);
        return Unit.INSTANCE;
    }
}
