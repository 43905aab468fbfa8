/*
 * Selects an item and then collapses: invoke passes the stored item to onSelect and afterwards
 * writes false into the expanded state.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.MutableValue;

public final class ClearAndHideAction implements Function0 {
    public final Function1 onSelect;
    public final Object item;
    public final MutableValue expanded;

    public ClearAndHideAction(Function1 function1, Object obj, MutableValue mutableValue) {
        this.onSelect = function1;
        this.item = obj;
        this.expanded = mutableValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onSelect.invoke(this.item);
        // The collapse happens only after onSelect returns; if onSelect throws, expanded keeps its
        // value.
        this.expanded.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
