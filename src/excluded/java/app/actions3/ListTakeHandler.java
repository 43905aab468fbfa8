/*
 * One-argument handler for the priority selection. It toggles the given index in the selection
 * state with the flag false and passes the result through CollectionUtils.take with a count of 2
 * before storing it. It then sets the loading flag and sends
 * LookingForSection.withSelectedPriorities output to onEvent.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import collections.CollectionUtils;
import androidx.compose.runtime.MutableState;
import screen.ScreenModel;
import toggles.SelectionToggle;

public final class ListTakeHandler implements Function1 {

    public final MutableState selection;

    public final ScreenModel model;

    public final MutableState loading;

    public ListTakeHandler(
            final MutableState mutableState,
            final MutableState mutableState1,
            final ScreenModel screenModel) {
        this.selection = mutableState;
        this.model = screenModel;
        this.loading = mutableState1;
    }

    @Override
    public java.lang.Object invoke(
            final java.lang.Object i) {
        // The argument must be a non-null Integer for this unboxing cast to succeed.
        final int index = (int) i;
        MutableState selectionState = this.selection;
        // Toggle first, then take with count 2, so the count is applied to the list after the
        // tapped index has been added or removed.
        selectionState.setValue(
                CollectionUtils.take(
                        2,
                        SelectionToggle.toggle(
                                index,
                                (java.util.List<java.lang.Integer>) selectionState.getValue(),
                                false
                        )
                )
        );
        MutableState loadingState = this.loading;
        loadingState.setValue((java.lang.Boolean) true);
        // The flag was set to true just above, so this branch runs whenever that write is read
        // back unchanged.
        if ((java.lang.Boolean) loadingState.getValue()) {
            ScreenModel updated =
                    LookingForSection.withSelectedPriorities(this.model, this.selection);
            this.model.onEvent.invoke(updated);
        }
        return kotlin.Unit.INSTANCE;
    }
}
