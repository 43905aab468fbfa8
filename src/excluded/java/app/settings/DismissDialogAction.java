/*
 * Reports a fixed index to a Function1, then sets a visibility state to false.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissDialogAction implements Function0 {

    public final Function1 onSelected;

    public final int index;

    public final p1.f2_2 visibleState;

    public DismissDialogAction(int index, Function1 function1, p1.f2_2 mutableState) {
        onSelected = function1;
        this.index = index;
        visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        Integer index = this.index;
        // The callback runs before the state is set to false; if the callback throws, the state
        // stays unchanged.
        onSelected.invoke(index);
        visibleState.setValue(false);

        return Unit.a;
    }
}
