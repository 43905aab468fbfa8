/*
 * Restart lambda for PlanCard that keeps the card's plan, enabled flag, dismiss callback, modifier
 * and original changed flags, and replays them with the Composer it is given.
 */
package app.billing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

import ru.dalmenix.search2.data.PlanData;

public final class PlanInvoker implements Function2 {
    public final PlanData planData;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final int changedFlags;

    public PlanInvoker(PlanData planData, boolean enabled, Function0 onDismiss, Modifier modifier, int changedFlags) {
        this.planData = planData;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        ((Number) o2).intValue();
        // The stored flags get bit 1 ORed in before updateChangedFlags; the unboxed second
        // argument plays no part in the call.
        PlanCardKt.PlanCard(this.planData, this.enabled, this.onDismiss, this.modifier, (Composer) o1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
