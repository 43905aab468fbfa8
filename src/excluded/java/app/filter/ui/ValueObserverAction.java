/*
 * Reads the current option from a state holder when invoked and, if one is set, hands the
 * dispatcher an InvokeWithValue that will pass that option to onSelect.
 */
package app.filter.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.MutableValue;
import app.fenbefen.FenbefenAgeGroupOption;

public final class ValueObserverAction implements Function0 {
    public final MutableValue state;
    public final Function1 dispatcher;
    public final Function1 onSelect;

    public ValueObserverAction(MutableValue mutableValue, Function1 function1, Function1 function12) {
        this.state = mutableValue;
        this.dispatcher = function1;
        this.onSelect = function12;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FenbefenAgeGroupOption fenbefenAgeGroupOption = (FenbefenAgeGroupOption) this.state.getValue();
        // The option is read when invoke runs, not when the action is built; with no option in the
        // state nothing is dispatched and onSelect is not reached.
        if (fenbefenAgeGroupOption != null) {
            this.dispatcher.invoke(new InvokeWithValue(this.onSelect, fenbefenAgeGroupOption));
        }
        return Unit.INSTANCE;
    }
}
