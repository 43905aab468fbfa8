/*
 * Restart lambda for BillingPlanItem: it captures the item's arguments so that Compose can call it
 * again with a new Composer and redraw the same plan item.
 */
package app.billing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

import ru.dalmenix.search2.data.PlanData;

public final class PlanFloatInvoker implements Function2 {
    public final PlanData planData;
    public final float alpha;
    public final boolean selected;
    public final boolean visible;
    public final Function1 onSelect;
    public final Modifier modifier;

    public PlanFloatInvoker(PlanData planData, float alpha, boolean selected, boolean visible, Function1 onSelect, Modifier modifier, int i) {
        this.planData = planData;
        this.alpha = alpha;
        this.selected = selected;
        this.visible = visible;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        // The incoming flags int is unboxed but not passed on; updateChangedFlags(1) is used
        // instead, and the captured values go through unchanged in constructor order.
        BillingPlanItemKt.BillingPlanItem(this.planData, this.alpha, selected, this.visible, this.onSelect, this.modifier, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
