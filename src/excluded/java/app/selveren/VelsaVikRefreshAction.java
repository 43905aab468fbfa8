/*
 * Zero-argument callback that hides the keyboard and clears focus, then runs a captured Function0
 * and returns Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VelsaVikRefreshAction implements Function0 {
    /**
     * Despite its name, this is the Function0 that runs last.
     */
    public final Function0 scope;
    /**
     * Despite its name, this holds the y3_2 passed to hideKeyboardAndClearFocus.
     */
    public final y3_2 onDone;
    /**
     * Holds the l2.r_2 passed as the second argument to hideKeyboardAndClearFocus.
     */
    public final l2.r_2 state;

    public VelsaVikRefreshAction(Function0 scope, y3_2 onDone, l2.r_2 state) {
        this.scope = scope;
        this.onDone = onDone;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        y3_2 state = this.onDone;
        l2.r_2 stateFlow = this.state;
        Function0 onDone = this.scope;
        VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
