/*
 * Callback with no arguments. It builds a new ScreenModel with
 * LifeStyleFormKt.buildLifeStyleProfile from the held model and selection state, then hands it to
 * the model's own onAction callback.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;

public final class DeferredDispatchAction implements Function0 {

    public final ScreenModel model;

    public final MutableState selection;

    public DeferredDispatchAction(
            final ScreenModel screenModel,
            final MutableState mutableState) {
        this.model = screenModel;
        this.selection = mutableState;
    }

    @Override
    public java.lang.Object invoke() {
        // The MutableState holder is passed rather than its value, so the selection current at
        // invoke time is used, not the one present at construction.
        ScreenModel updated =
                LifeStyleFormKt.buildLifeStyleProfile(this.model, this.selection);
        this.model.onAction.invoke(updated);
        return kotlin.Unit.INSTANCE;
    }
}
