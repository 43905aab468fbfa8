/*
 * Zero-argument callback that hides the keyboard and clears focus, then stores a
 * ButtonConfig.Select for VelsaVikViewModel.Kind.Country in an f2_2 holder and returns Unit.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import agepicker.ButtonConfig;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

public final class VelsaVikCountrySelectAction implements Function0 {
    public final y3_2 state;
    public final l2.r_2 stateFlow;
    /**
     * The selection is written into this holder as a value, whereas VelsaVikCountryCallback calls
     * a Function1.
     */
    public final f2_2 stateHolder;

    public VelsaVikCountrySelectAction(y3_2 state, l2.r_2 stateFlow, f2_2 stateHolder) {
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
        // A new Select object is built on every call, after focus has been cleared.
        stateHolder.setValue(new ButtonConfig.Select(VelsaVikViewModel.Kind.Country));
        return Unit.INSTANCE;
    }
}
