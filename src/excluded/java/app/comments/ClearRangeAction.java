/*
 * Click action that reports the captured selection's start and end to a callback and then clears
 * the range state.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import selection.SelectionValue;

public final class ClearRangeAction implements Function0 {
    public final Function2 onRangeSelected;
    public final SelectionValue range;
    public final MutableState rangeState;

    public ClearRangeAction(Function2 composeLambda, SelectionValue selectionValue, MutableState mutableState) {
        this.onRangeSelected = composeLambda;
        this.range = selectionValue;
        this.rangeState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SelectionValue range = this.range;
        Long l = range.start;
        Long l2 = range.end;
        // Either bound may be null, since both are boxed Long values passed on without checks.
        this.onRangeSelected.invoke(l, l2);
        // The reset happens after the callback, so while the callback runs, rangeState still holds
        // its old value.
        this.rangeState.setValue(null);
        return Unit.INSTANCE;
    }
}
