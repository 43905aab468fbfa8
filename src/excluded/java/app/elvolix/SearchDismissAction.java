/*
 * Search-dialog counterpart of the purchase dismiss handler: sets dismissState to false through
 * SuperlikeControls.setStateValue, then emits SearchDialogDismissed followed by SearchDialogClosed
 * to onEvent.
 */
package app.elvolix;

import app.sympathy3.models.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;

public final class SearchDismissAction implements Function0 {
    public final Function1 onEvent;
    public final f2_2 dismissState;

    public SearchDismissAction(Function1 onEvent, f2_2 dismissState) {
        this.onEvent = onEvent;
        this.dismissState = dismissState;
    }

    @Override
    public final Object invoke() {
        // Clearing the state comes before both events.
        SuperlikeControls.setStateValue(dismissState, false);
        onEvent.invoke(SettingsEvent.SearchDialogDismissed.INSTANCE);
        onEvent.invoke(SettingsEvent.SearchDialogClosed.INSTANCE);
        return Unit.INSTANCE;
    }
}
