/*
 * Zero-argument callback that hides the keyboard and clears focus, then runs onDone and returns
 * Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VelsaVikLoadAction implements Function0 {
    public final Function0 onDone;
    public final y3_2 state;
    public final l2.r_2 stateFlow;

    public VelsaVikLoadAction(Function0 onDone, y3_2 state, l2.r_2 stateFlow) {
        this.onDone = onDone;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        y3_2 state = this.state;
        l2.r_2 stateFlow = this.stateFlow;
        Function0 onDone = this.onDone;
        // Focus clearing comes first, so onDone runs only after hideKeyboardAndClearFocus returns.
        VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
