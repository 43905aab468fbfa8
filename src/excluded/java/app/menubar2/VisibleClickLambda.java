/*
 * Repeats PromoServiceKt.ProfileOfTheDayIcon with the stored visibility flag and click callback.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class VisibleClickLambda implements n_2 {
    public final boolean $visible;
    public final Function0 $onClick;
    public final int $$changed;

    public VisibleClickLambda(boolean visible, Function0 onClick, int changed) {
        this.$visible = visible;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // $$changed OR 1 goes to w0_2.b, so 2 becomes 3. The first invoke argument must be an o_2.
        PromoServiceKt.ProfileOfTheDayIcon(this.$visible, this.$onClick, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.a;
    }
}
