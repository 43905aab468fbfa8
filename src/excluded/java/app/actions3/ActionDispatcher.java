/*
 * Callback with no arguments. It asks ProfessionFieldKt.copyWithProfession for a new ScreenModel
 * built from the held model and int state, passes that result to the same model's onAction
 * callback, and returns Unit.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.MutableIntState;
import screen.ScreenModel;

public final class ActionDispatcher implements Function0 {

    public final ScreenModel model;

    public final MutableIntState event;

    public ActionDispatcher(
            final ScreenModel screenModel,
            final MutableIntState mutableIntState) {
        this.model = screenModel;
        this.event = mutableIntState;
    }

    @Override
    public java.lang.Object invoke() {
        // The int state is passed as the holder itself, not its value, so copyWithProfession reads
        // whatever value it holds at click time.
        ScreenModel updated =
                ProfessionFieldKt.copyWithProfession(this.model, this.event);
        this.model.onAction.invoke(updated);
        return kotlin.Unit.INSTANCE;
    }
}
