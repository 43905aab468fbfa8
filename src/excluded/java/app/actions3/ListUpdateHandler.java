/*
 * One-argument handler for the trait selection. It toggles the tapped index in the selection state
 * with the flag false, then sets the loading state to true. When that flag reads true, it rebuilds
 * the model with CharacterInfoSection.withSelectedTraits and sends the result to onEvent.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;
import toggles.SelectionToggle;

public final class ListUpdateHandler implements Function1 {

    public final MutableState selection;

    public final ScreenModel model;

    public final MutableState loading;

    /**
     * Third state, passed as the first argument to withSelectedTraits, ahead of the selection.
     */
    public final MutableState target;

    public ListUpdateHandler(
            final MutableState mutableState,
            final MutableState mutableState1,
            final MutableState mutableState2,
            final ScreenModel screenModel) {
        this.selection = mutableState;
        this.model = screenModel;
        this.loading = mutableState1;
        this.target = mutableState2;
    }

    @Override
    public java.lang.Object invoke(
            final java.lang.Object i) {
        final int index = (int) i;
        MutableState selectionState = this.selection;
        // The selection must be updated before the rebuild below, because withSelectedTraits
        // receives the holder and reads its current value.
        selectionState.setValue(
                SelectionToggle.toggle(
                        index,
                        (java.util.List<java.lang.Integer>) selectionState.getValue(),
                        false
                )
        );
        MutableState loadingState = this.loading;
        loadingState.setValue((java.lang.Boolean) true);
        if ((java.lang.Boolean) loadingState.getValue()) {
            // The argument order is target, selection, then model; ResetFlagHandler and
            // StateRefreshAction call withSelectedTraits with the same shape.
            ScreenModel updated =
                    CharacterInfoSection.withSelectedTraits(
                            this.target,
                            this.selection,
                            this.model
                    );
            this.model.onEvent.invoke(updated);
        }
        return kotlin.Unit.INSTANCE;
    }
}
