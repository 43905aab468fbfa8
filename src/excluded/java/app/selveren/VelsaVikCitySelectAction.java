/*
 * Zero-argument callback that hides the keyboard and clears focus, then passes
 * VelsaVikViewModel.Kind.City to onSelect and returns Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

public final class VelsaVikCitySelectAction implements Function0 {
    public final Function1 onSelect;
    public final y3_2 state;
    public final l2.r_2 stateFlow;

    /**
     * Parameter order is state, onSelect, stateFlow, which differs from the field order.
     */
    public VelsaVikCitySelectAction(y3_2 state, Function1 onSelect, l2.r_2 stateFlow) {
        this.onSelect = onSelect;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        y3_2 state = this.state;
        l2.r_2 stateFlow = this.stateFlow;
        Function1 onSelect = this.onSelect;
        // Focus clearing is requested before onSelect is called.
        VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
        onSelect.invoke(VelsaVikViewModel.Kind.City);
        return Unit.INSTANCE;
    }
}
