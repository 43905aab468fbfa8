/*
 * Zero-argument action that applies a chosen SelectionValue and then clears resetState. When
 * asLong is set, it passes the value's id to onSelected. Otherwise it stores the whole value in
 * selectedState.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import app.selection.SelectionValue;

public final class ToggleAction implements Function0 {
    public final boolean asLong;
    public final Function1<? super Long, Unit> onSelected;
    public final SelectionValue value;
    public final f2_2 selectedState;
    public final f2_2 resetState;

    public ToggleAction(boolean asLong, Function1 onSelected, SelectionValue value, f2_2 selectedState, f2_2 resetState) {
        this.asLong = asLong;
        this.onSelected = onSelected;
        this.value = value;
        this.selectedState = selectedState;
        this.resetState = resetState;
    }

    @Override
    public final Object invoke() {
        if (asLong) {
            Function1<? super Long, Unit> callback = onSelected;
            // The boxed id is passed through unchanged.
            Long id = value.id;
            callback.invoke(id);
        } else {
            selectedState.setValue(value);
        }
        // Runs after either branch, so resetState is null after every invocation.
        resetState.setValue(null);
        return Unit.a;
    }
}
