/*
 * Zero-argument callback that passes onSelect, state, stateFlow and VelsaVikViewModel.Event.Load
 * to VelsaVikScreenKt.dispatchAction and returns Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

public final class VelsaVikCollectAction implements Function0 {
    public final Function1 onSelect;
    public final y3_2 state;
    public final l2.r_2 stateFlow;

    /**
     * Parameter order is state, onSelect, stateFlow, while dispatchAction receives them as
     * onSelect, state, stateFlow.
     */
    public VelsaVikCollectAction(y3_2 state, Function1 onSelect, l2.r_2 stateFlow) {
        this.onSelect = onSelect;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        l2.r_2 stateFlow = this.stateFlow;
        Function1 onSelect = this.onSelect;
        y3_2 state = this.state;
        // Unlike its sibling actions, this callback does not call hideKeyboardAndClearFocus
        // itself.
        VelsaVikScreenKt.dispatchAction(onSelect, state, stateFlow, VelsaVikViewModel.Event.Load.INSTANCE);
        return Unit.INSTANCE;
    }
}
