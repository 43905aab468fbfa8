/*
 * Zero-argument callback that first hides the dialog via SearchScreenKt.hideDialog, using the
 * stored state and navigator, and then invokes the wrapped action.
 */
package app.billing2;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final Function0 action;
    public final y3_2 state;
    public final l2.r_2 navigator;

    public DeferredAction(Function0 action, y3_2 state, l2.r_2 navigator) {
        this.action = action;
        this.state = state;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        y3_2 state = this.state;
        l2.r_2 navigator = this.navigator;
        // The dismissal comes first, so the wrapped action always runs after hideDialog has
        // returned.
        SearchScreenKt.hideDialog(state, navigator);
        action.invoke();
        return Unit.a;
    }
}
