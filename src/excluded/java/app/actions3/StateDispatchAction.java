/*
 * Callback with no arguments. It rebuilds the ScreenModel from the current priority selection with
 * LookingForSection.withSelectedPriorities and passes it to onAction, unlike ListTakeHandler,
 * which sends the same rebuild to onEvent.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;

public final class StateDispatchAction implements Function0 {

    public final ScreenModel model;

    public final MutableState selection;

    public StateDispatchAction(
            final ScreenModel screenModel,
            final MutableState mutableState) {
        this.model = screenModel;
        this.selection = mutableState;
    }

    @Override
    public java.lang.Object invoke() {
        ScreenModel updated =
                LookingForSection.withSelectedPriorities(this.model, this.selection);
        this.model.onAction.invoke(updated);
        return kotlin.Unit.INSTANCE;
    }
}
