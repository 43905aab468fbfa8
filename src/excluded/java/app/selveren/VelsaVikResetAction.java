/*
 * Zero-argument callback that hides the keyboard and clears focus, then stores
 * ButtonConfig.Reset.INSTANCE in an f2_2 holder and returns Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import agepicker.ButtonConfig;

public final class VelsaVikResetAction implements Function0 {
    public final y3_2 state;
    public final l2.r_2 stateFlow;
    public final f2_2 stateHolder;

    public VelsaVikResetAction(y3_2 state, l2.r_2 stateFlow, f2_2 stateHolder) {
        this.state = state;
        this.stateFlow = stateFlow;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        y3_2 state = this.state;
        l2.r_2 stateFlow = this.stateFlow;
        f2_2 stateHolder = this.stateHolder;
        VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
        // The holder is written only after focus clearing, and it receives the shared Reset
        // instance, not a new object.
        stateHolder.setValue(ButtonConfig.Reset.INSTANCE);
        return Unit.INSTANCE;
    }
}
