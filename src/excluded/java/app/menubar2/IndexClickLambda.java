/*
 * Repeats BillingScreens.BalanceCard with the stored Integer $text and the toggle callback.
 * $$changed is passed through w0_2.b with bit 0 set, so 2 becomes 3.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class IndexClickLambda implements n_2 {
    public final Integer $text;
    public final Function0 $toggle;
    public final int $$changed;

    public IndexClickLambda(Integer text, Function0 toggle, int changed) {
        this.$text = text;
        this.$toggle = toggle;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        BillingScreens.BalanceCard(this.$text, this.$toggle, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.a;
    }
}
