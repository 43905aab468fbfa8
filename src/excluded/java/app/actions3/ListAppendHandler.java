/*
 * One-argument handler for an activity list selection. Given an item index, it toggles that index
 * in the selection state with the flag true and sets the loading state to true. It then builds a
 * new ScreenModel with ActivityInfoSection.withSelectedActivities and sends it to the model's
 * onEvent callback, not onAction.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;
import toggles.SelectionToggle;

public final class ListAppendHandler implements Function1 {

    public final MutableState selection;

    public final ScreenModel model;

    public final MutableState loading;

    public final java.util.List items;

    public ListAppendHandler(
            final java.util.List list,
            final MutableState mutableState,
            final MutableState mutableState1,
            final ScreenModel screenModel) {
        this.selection = mutableState;
        this.model = screenModel;
        this.loading = mutableState1;
        this.items = list;
    }

    @Override
    public java.lang.Object invoke(
            final java.lang.Object i) {
        // The argument must be an Integer. The cast unboxes it, so null throws
        // NullPointerException and any other type throws ClassCastException.
        final int index = (int) i;
        MutableState selectionState = this.selection;
        // The toggled list is written back before the model is rebuilt, so withSelectedActivities,
        // which gets the holder, sees the new selection.
        selectionState.setValue(
                SelectionToggle.toggle(
                        index,
                        (java.util.List<java.lang.Integer>) selectionState.getValue(),
                        true
                )
        );
        MutableState loadingState = this.loading;
        loadingState.setValue((java.lang.Boolean) true);
        // This reads back the value just written, so the event is sent whenever the state holds
        // true after that write.
        if ((java.lang.Boolean) loadingState.getValue()) {
            ScreenModel updated =
                    ActivityInfoSection.withSelectedActivities(
                            this.model,
                            this.items,
                            this.selection
                    );
            this.model.onEvent.invoke(updated);
        }
        return kotlin.Unit.INSTANCE;
    }
}
