/*
 * Callback with no arguments. It rebuilds the ScreenModel with
 * CharacterInfoSection.withSelectedTraits from two states and the model, then sends it to
 * onAction. The constructor takes the states before the model, and they reach withSelectedTraits
 * in that same first-then-second order.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;

public final class StateRefreshAction implements Function0 {

    public final ScreenModel model;

    public final MutableState first;

    public final MutableState second;

    public StateRefreshAction(
            final MutableState mutableState,
            final MutableState mutableState1,
            final ScreenModel screenModel) {
        this.model = screenModel;
        this.first = mutableState;
        this.second = mutableState1;
    }

    @Override
    public java.lang.Object invoke() {
        ScreenModel updated =
                CharacterInfoSection.withSelectedTraits(this.first, this.second, this.model);
        this.model.onAction.invoke(updated);
        return kotlin.Unit.INSTANCE;
    }
}
