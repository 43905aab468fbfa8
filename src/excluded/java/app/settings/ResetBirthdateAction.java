/*
 * Passes a fixed int to a Function1 and then sets a visibility state to Boolean.FALSE, the same
 * sequence DismissDialogAction runs.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetBirthdateAction implements Function0 {

    public final Function1 onSelected;

    public final int value;

    public final p1.f2_2 visibleState;

    public ResetBirthdateAction(int value, Function1 function1, p1.f2_2 mutableState) {
        onSelected = function1;
        this.value = value;
        visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        Integer value = Integer.valueOf(this.value);
        // The callback runs first; if it throws, the visibility state is left unchanged.
        onSelected.invoke(value);
        Boolean visible = Boolean.FALSE;
        visibleState.setValue(visible);

        return Unit.a;
    }
}
