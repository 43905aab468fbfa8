/*
 * Click handler for a filter option. A locked option triggers onSelect; an unlocked one sends the
 * option's key and the selection's current value to onCancel.
 */
package app.search.filters;

import filtermodel.FilterEntry;
import filtermodel.FilterKey;
import filtermodel.FilterSelection;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateTask implements Function0 {
    public final FilterEntry state;
    public final Function0 onSelect;
    public final Function2 onCancel;
    public final FilterSelection value;

    public StateTask(FilterEntry state, Function0 onSelect, Function2 onCancel, FilterSelection value) {
        this.state = state;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The entry must be an Option; any other FilterEntry subtype throws ClassCastException
        // here.
        FilterEntry.Option option = (FilterEntry.Option) this.state;
        // Locked options run the fallback action instead of passing the selection on.
        if (option.locked) {
            onSelect.invoke();
        } else {
            FilterKey key = option.key;
            // The selection is read when the handler runs, so the latest value is the one sent.
            Integer selected = value.value;
            onCancel.invoke(key, selected);
        }
        return Unit.INSTANCE;
    }
}
