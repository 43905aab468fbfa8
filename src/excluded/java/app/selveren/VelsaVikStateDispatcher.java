/*
 * Holds a VelsaVikViewModel.State, a z2_2, a LocationFilterViewModel, two Function0 and two
 * Function1 callbacks, and a changed mask. Each invoke forwards all of them, in a fixed order, to
 * VelsaVikScreenKt.VelsaVikScreen.
 */
package app.selveren;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import locationfilter.LocationFilterViewModel;

import app.ui5.z2_2;

import app.compose4.w0_2;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

/**
 * Two-argument callback that recomposes VelsaVikScreen with the captured state and callbacks.
 * The first argument is the composer and the second is ignored.
 */
public final class VelsaVikStateDispatcher implements en.n_2 {
    /**
     * Holds the screen state, passed as VelsaVikScreen's first argument.
     */
    public final VelsaVikViewModel.State filter;
    public final z2_2 flags;
    /**
     * Holds the LocationFilterViewModel, passed as the third argument.
     */
    public final LocationFilterViewModel onRetry;
    /**
     * Holds the constructor's first Function0, passed as the fourth argument.
     */
    public final Function0 onDismiss;
    /**
     * Holds the constructor's second Function0, passed as the fifth argument.
     */
    public final Function0 value;
    public final Function1 onSelect;
    /**
     * Holds the constructor's second Function1, passed as the seventh argument.
     */
    public final Function1 viewModel;
    /**
     * Stored mask whose lowest bit invoke sets before use.
     */
    public final int changed;

    public VelsaVikStateDispatcher(VelsaVikViewModel.State state, z2_2 flags, LocationFilterViewModel locationFilterViewModel, Function0 function0, Function0 function02, Function1 function1, Function1 function12, int changed) {
        this.filter = state;
        this.flags = flags;
        this.onRetry = locationFilterViewModel;
        this.onDismiss = function0;
        this.value = function02;
        this.onSelect = function1;
        this.viewModel = function12;
        this.changed = changed;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 p = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // For example, changed 6 gives 6 | 1 = 7 as the argument to w0_2.b, while changed 7 stays
        // 7.
        int q = w0_2.b(changed | 1);
        VelsaVikViewModel.State model = this.filter;
        z2_2 vm = this.flags;
        LocationFilterViewModel action = this.onRetry;
        Function0 presenter = this.onDismiss;
        Function0 value = this.value;
        Function1 notifier = this.onSelect;
        Function1 callback = this.viewModel;
        // Argument order follows the constructor's parameter order, with the composer and the mask
        // last.
        VelsaVikScreenKt.VelsaVikScreen(model, vm, action, presenter, value, notifier, callback, p, q);
        return Unit.INSTANCE;
    }
}
