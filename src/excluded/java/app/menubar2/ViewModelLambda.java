/*
 * Repeats PromoServiceKt.PromoProfileInfo with the stored PromoProfile2, the first invoke argument
 * as o_2, and w0_2.b(1). The second argument must be a non-null Integer.
 */
package app.menubar2;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import promo.PromoProfile2;

public final class ViewModelLambda implements n_2 {
    public final PromoProfile2 $viewModel;

    public ViewModelLambda(PromoProfile2 viewModel, int changed) {
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        PromoServiceKt.PromoProfileInfo(this.$viewModel, (o_2) obj, w0_2.b(1));
        return Unit.a;
    }
}
