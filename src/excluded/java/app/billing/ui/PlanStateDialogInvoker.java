/*
 * Restart lambda for PaymentTab that keeps the tab's plan state, enabled flag, modifier and click
 * callback.
 */
package app.billing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class PlanStateDialogInvoker implements Function2 {
    public final PlanState state;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onClick;

    public PlanStateDialogInvoker(PlanState state, boolean enabled, Modifier modifier, Function0 onClick, int i) {
        this.state = state;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ((Number) o2).intValue();
        // Unlike the PlanCard and PlanList wrappers, no flags are stored here:
        // updateChangedFlags(1) is always used, and the second argument is only unboxed.
        PaymentTabKt.PaymentTab(this.state, this.enabled, this.modifier, (Function0) this.onClick, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
