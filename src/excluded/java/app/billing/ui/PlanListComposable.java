/*
 * Composable body that draws the fixed plans list from BalanceRefillPlansKt, with false for both
 * boolean options and a remembered no-op selection handler.
 */
package app.billing.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import ru.dalmenix.search2.data.PlanData;

public final class PlanListComposable implements Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;
        // The body runs when shouldExecute passes, given bit 0 of the flags and whether the low
        // two bits differ from 2; otherwise skipCurrentGroup keeps the previous output.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            List<PlanData> plans = BalanceRefillPlansKt.plans;
            // The selection callback is remembered so the same instance survives recomposition.
            Object emptyComposerValue = composer.rememberedValue();
            if (emptyComposerValue == Composer.Companion.getEmpty()) {
                emptyComposerValue = new NoOpPlanSelect();
                composer.updateRememberedValue(emptyComposerValue);
            }
            BalanceRefillPlansKt.PlanList(plans, false, (Function1) emptyComposerValue, null, false, composer, 25008);
        } else {
            composer.skipCurrentGroup();
        }
        return Unit.INSTANCE;
    }
}
