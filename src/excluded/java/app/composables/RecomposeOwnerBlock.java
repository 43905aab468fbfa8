package app.composables;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

/**
 * Calls ListScreen.showItems with the captured item list and style and the composer supplied at
 * invocation, then returns Unit.
 */
public final class RecomposeOwnerBlock implements en.n_2 {
    public final ListScreen screen;
    /**
     * Opaque z6.d_2 value passed straight to showItems.
     */
    public final z6.d_2 items;
    public final ListScreen.ListScreenStyle style;

    public RecomposeOwnerBlock(ListScreen listScreen, z6.d_2 itemList, ListScreen.ListScreenStyle listScreenStyle, int changed) {
        this.screen = listScreen;
        this.items = itemList;
        this.style = listScreenStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = ListScreen.properties;
        // Flags are the constant w0_2.b(9) on every invocation, whatever mask the constructor
        // received.
        int flags = w0_2.b(9);
        screen.showItems(items, style, composer, flags);
        return Unit.INSTANCE;
    }
}
