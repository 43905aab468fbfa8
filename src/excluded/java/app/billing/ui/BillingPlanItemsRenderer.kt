/*
 * Turns a row index into a plan cell. Past the end of plans the data is null, so a placeholder
 * shows. Row 0 is never marked selected, and the last row gets no divider.
 */
package app.billing.ui

import androidx.compose.runtime.Composable
import kotlin.Unit
import ru.dalmenix.search2.data.PlanData

internal class BillingPlanItemsRenderer(
    val plans: List<PlanData>,
    val weightOf: (plan: Int) -> Number,
    val planCount: Int,
    val onPlanClick: (PlanData) -> Unit
) {
    @Composable
    operator fun invoke(plan: Int) {
        PlanCellWithAnimation(
            data = plans.getOrNull(plan),
            alpha = weightOf(plan).toFloat(),
            selected = plan > 0,
            divider = plan < planCount - 1,
            onPlanClick = onPlanClick
        )
    }

}
