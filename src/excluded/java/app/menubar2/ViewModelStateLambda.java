/*
 * Stores a PromoProfile2, an h_2, two callbacks, an enabled flag and the changed bits. On invoke
 * it passes them in that order to PromoServiceKt.ServiceVelsaVikItem, with the first invoke
 * argument as o_2.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import promo.PromoProfile2;

/**
 * Re-invokes ServiceVelsaVikItem. $onA and $onB keep their constructor order, so swapping them
 * there swaps the two callbacks.
 */
public final class ViewModelStateLambda implements n_2 {
    public final PromoProfile2 $viewModel;
    public final h_2 $state;
    public final Function0 $onA;
    public final Function0 $onB;
    public final boolean $enabled;
    public final int $$changed;

    public ViewModelStateLambda(PromoProfile2 viewModel, h_2 state, Function0 onA, Function0 onB, boolean enabled, int changed) {
        this.$viewModel = viewModel;
        this.$state = state;
        this.$onA = onA;
        this.$onB = onB;
        this.$enabled = enabled;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed bits reach w0_2.b with bit 0 set, so 0 becomes 1 and 1 stays 1. The cast
        // above throws unless the second invoke argument is a non-null Integer.
        PromoServiceKt.ServiceVelsaVikItem(this.$viewModel, this.$state, this.$onA, this.$onB, this.$enabled, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.a;
    }
}
