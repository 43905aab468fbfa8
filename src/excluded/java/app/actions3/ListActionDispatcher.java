/*
 * Callback with no arguments for the goals choice. It asks SearchPreferencesKt.copyWithGoals for a
 * new ScreenModel from an item list, two MutableState holders and the current model, then sends
 * the result to the model's onAction callback.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import screen.ScreenModel;

public final class ListActionDispatcher implements Function0 {

    public final java.util.List items;

    public final MutableState first;

    public final MutableState second;

    public final ScreenModel model;

    public ListActionDispatcher(
            final java.util.List list,
            final MutableState mutableState,
            final MutableState mutableState1,
            final ScreenModel screenModel) {
        this.model = screenModel;
        this.items = list;
        this.first = mutableState;
        this.second = mutableState1;
    }

    @Override
    public java.lang.Object invoke() {
        // The two states go over in constructor order (first, then second). Swapping them at the
        // construction site would silently swap their meaning inside copyWithGoals.
        ScreenModel updated =
                SearchPreferencesKt.copyWithGoals(this.items, this.first, this.second, this.model);
        this.model.onAction.invoke(updated);
        return kotlin.Unit.INSTANCE;
    }
}
