/*
 * Restart lambda for PlanSummary, holding its highlighted flag, modifier, index and the caller's
 * earlier changed flags.
 */
package app.billing.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class PlanIndexInvoker implements Function2 {
    public final boolean highlighted;
    public final Modifier modifier;
    public final int changedFlags;
    public final int index;

    public PlanIndexInvoker(int changedFlags, int index, Modifier modifier, boolean highlighted) {
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        // ORing 1 into the stored flags sets the lowest bit on top of the caller's flags, so
        // stored 6 becomes 7. The argument order differs from the constructor: flags, index,
        // modifier, composer, then highlighted.
        BillingPlanSummaryKt.PlanSummary(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.index, this.modifier, (Composer) o, this.highlighted);
        return Unit.INSTANCE;
    }
}
