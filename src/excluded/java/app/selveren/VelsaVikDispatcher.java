/*
 * Holds two view models and four callbacks and passes them, in a fixed order, to
 * VelsaVikRouteKt.VelsaVikRoute each time invoke runs. The field names do not describe what each
 * field holds.
 */
package app.selveren;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import locationfilter.LocationFilterViewModel;

import app.compose4.w0_2;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

/**
 * Two-argument callback that recomposes VelsaVikRoute with the captured view models and
 * callbacks. The first argument must be the composer.
 */
public final class VelsaVikDispatcher implements en.n_2 {
    /**
     * Holds the VelsaVikViewModel, passed as VelsaVikRoute's first argument.
     */
    public final VelsaVikViewModel filter;
    /**
     * Holds the LocationFilterViewModel, passed as the second argument.
     */
    public final LocationFilterViewModel flags;
    /**
     * Holds the content lambda, which is the third argument.
     */
    public final en.n_2 onDismiss;
    /**
     * Holds the constructor's second Function0, which is the fifth argument.
     */
    public final Function0 onRetry;
    public final Function1 onSelect;
    /**
     * Holds the constructor's first Function0, which is the fourth argument.
     */
    public final Function0 value;

    public VelsaVikDispatcher(VelsaVikViewModel velsaVikViewModel, LocationFilterViewModel locationFilterViewModel, en.n_2 content, Function0 function0, Function0 function02, Function1 function1, int changed) {
        this.filter = velsaVikViewModel;
        this.flags = locationFilterViewModel;
        this.onDismiss = content;
        this.value = function0;
        this.onRetry = function02;
        this.onSelect = function1;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // The flag given to VelsaVikRoute is always w0_2.b(1), whatever the second argument holds.
        // That argument must still be a Number, or the unboxing above throws ClassCastException.
        int mark = w0_2.b(1);
        VelsaVikViewModel viewModel = this.filter;
        LocationFilterViewModel model = this.flags;
        en.n_2 panel = this.onDismiss;
        Function0 presenter = this.value;
        Function0 props = this.onRetry;
        Function1 tasksManager = this.onSelect;
        // value is passed before onRetry, which matches the constructor's function0, function02
        // order.
        VelsaVikRouteKt.VelsaVikRoute(viewModel, model, panel, presenter, props, tasksManager, composer, mark);
        return Unit.INSTANCE;
    }
}
