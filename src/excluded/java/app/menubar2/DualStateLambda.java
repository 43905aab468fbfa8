/*
 * Stores the arguments of a PromoServiceKt.PromoServiceBanner call and repeats that call on
 * invoke. The two PromoProfile2 values, the checked flag and both callbacks go in constructor
 * order, followed by the first invoke argument as o_2.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import promo.PromoProfile2;

public final class DualStateLambda implements n_2 {
    public final PromoProfile2 $viewModel;
    public final PromoProfile2 $counts;
    public final boolean $checked;
    public final Function0 $onTextClick;
    public final Function0 $onTextLongClick;
    public final int $$changed;
    public final int $$default;

    public DualStateLambda(PromoProfile2 viewModel, PromoProfile2 counts, boolean checked, Function0 onTextClick, Function0 onTextLongClick, int changed, int defaults) {
        this.$viewModel = viewModel;
        this.$counts = counts;
        this.$checked = checked;
        this.$onTextClick = onTextClick;
        this.$onTextLongClick = onTextLongClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // $$changed gets its lowest bit set before it reaches w0_2.b, so 4 becomes 5 and 5 stays
        // 5. $$default passes through as it is.
        PromoServiceKt.PromoServiceBanner(this.$viewModel, this.$counts, this.$checked, this.$onTextClick, this.$onTextLongClick, (o_2) obj, w0_2.b(this.$$changed | 1), this.$$default);
        return Unit.a;
    }
}
