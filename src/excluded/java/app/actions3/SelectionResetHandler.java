/*
 * One-argument handler for the goals list. It toggles the given index in the selection state with
 * the flag false and hands the model, two states, the item list and the selection to
 * SearchPreferencesKt.applyGoalSelection. Last, it calls setBusy(false) on the ChatState.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import chat.ChatState;
import androidx.compose.runtime.MutableState;
import screen.ScreenModel;
import toggles.SelectionToggle;

public final class SelectionResetHandler implements Function1 {

    /**
     * ChatState whose busy flag is set to false after each selection change has been applied.
     */
    public final ChatState host;

    public final MutableState selection;

    public final ScreenModel model;

    public final MutableState onChange;

    public final MutableState onDone;

    public final java.util.List items;

    public SelectionResetHandler(
            final ChatState chatState,
            final MutableState mutableState,
            final ScreenModel screenModel,
            final MutableState mutableState1,
            final MutableState mutableState2,
            final java.util.List list) {
        this.host = chatState;
        this.selection = mutableState;
        this.model = screenModel;
        this.onChange = mutableState1;
        this.onDone = mutableState2;
        this.items = list;
    }

    @Override
    public java.lang.Object invoke(
            final java.lang.Object i) {
        // Requires a non-null Integer argument; anything else fails at this cast.
        final int index = (int) i;
        MutableState selectionState = this.selection;
        // Updating the selection first means applyGoalSelection, which gets the holder, works on
        // the list that already includes this toggle.
        selectionState.setValue(
                SelectionToggle.toggle(
                        index,
                        (java.util.List<java.lang.Integer>) selectionState.getValue(),
                        false
                )
        );
        SearchPreferencesKt.applyGoalSelection(
                this.model, this.onChange, this.onDone, this.items, this.selection
        );
        // Runs only after applyGoalSelection returns normally; if that call throws, the busy flag
        // is left as it was.
        this.host.setBusy(false);
        return kotlin.Unit.INSTANCE;
    }
}
