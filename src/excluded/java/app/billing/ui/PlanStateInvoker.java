/*
 * Restart lambda for PlanLabel that holds a TextStyle and a Modifier and redraws the label with
 * whatever Composer it receives.
 */
package app.billing.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

import app.saver.TextStyle;

public final class PlanStateInvoker implements Function2 {
    public final TextStyle state;
    public final Modifier modifier;

    public PlanStateInvoker(TextStyle state, Modifier modifier, int i) {
        this.state = state;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        // The fixed value 49 goes to updateChangedFlags rather than stored flags, and the incoming
        // int is discarded.
        BillingPlanSummaryKt.PlanLabel(this.state, this.modifier, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
