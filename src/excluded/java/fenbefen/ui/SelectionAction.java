/*
 * Turns a one-argument selection callback into a no-argument action by capturing the item when the
 * action is built; every invoke forwards that same item and returns Unit.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import selection.SelectionItem;

/**
 * Passes the stored item to the callback.
 */
public final class SelectionAction implements Function0 {
    public final Function1<SelectionItem, Unit> onSelect;
    public final SelectionItem item;

    public SelectionAction(Function1<SelectionItem, Unit> onSelect, SelectionItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public Object invoke() {
        this.onSelect.invoke(this.item);
        return Unit.INSTANCE;
    }
}
