/*
 * Callback with no arguments that clears a trait selection. It writes EmptyList.INSTANCE into the
 * selection state and sets the loading state to true. It then rebuilds the model with
 * CharacterInfoSection.withSelectedTraits and sends it to onEvent, the same path ListUpdateHandler
 * takes after a single toggle.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import collections.EmptyList;
import androidx.compose.runtime.MutableState;
import screen.ScreenModel;

public final class ResetFlagHandler implements Function0 {

    public final MutableState value;

    public final ScreenModel model;

    public final MutableState loading;

    public final MutableState target;

    public ResetFlagHandler(
            final MutableState mutableState,
            final MutableState mutableState1,
            final MutableState mutableState2,
            final ScreenModel screenModel) {
        this.value = mutableState;
        this.model = screenModel;
        this.loading = mutableState1;
        this.target = mutableState2;
    }

    @Override
    public java.lang.Object invoke() {
        EmptyList empty = EmptyList.INSTANCE;
        MutableState valueState = this.value;
        // The cleared list must be in the state before the rebuild, because withSelectedTraits is
        // given the holder, not a list.
        valueState.setValue(empty);
        MutableState loadingState = this.loading;
        loadingState.setValue((java.lang.Boolean) true);
        // Reads back the true just written, so the rebuild runs after every reset when the state
        // holds that value.
        if ((java.lang.Boolean) loadingState.getValue()) {
            // Same argument shape as ListUpdateHandler: the target state first, then the now-empty
            // selection, then the model.
            ScreenModel updated =
                    CharacterInfoSection.withSelectedTraits(this.target, this.value, this.model);
            this.model.onEvent.invoke(updated);
        }
        return kotlin.Unit.INSTANCE;
    }
}
