/*
 * Recomposition entry for NoRussiaNotice: it unboxes and ignores the incoming flags, takes the
 * Composer from the first argument and passes fresh flags built from 1.
 */
package app.billing.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class PlanEmptyInvoker implements Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        ((Number) o2).intValue();
        BalanceRefillPlansKt.NoRussiaNotice(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) o);
        return Unit.INSTANCE;
    }
}
