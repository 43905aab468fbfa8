/*
 * Fills a lazy list with a title item, then planCount plan rows drawn by one shared renderer, then
 * an optional hint item. Plan rows use their integer index as key, while the title and hint use
 * string keys.
 */
package app.billing.ui

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.Unit
import ru.dalmenix.search2.data.PlanData

internal class BillingPlansListBuilder(
    val planCount: Int,
    val showRussiaHint: Boolean,
    val plans: List<PlanData>,
    val weightOf: (plan: Int) -> Number,
    val onPlanClick: (PlanData) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(
            key = "title"
        ) {
            BillingPlansTitle()
        }
        val renderer = BillingPlanItemsRenderer(
            plans = plans,
            weightOf = weightOf,
            planCount = planCount,
            onPlanClick = onPlanClick
        )
        // planCount may exceed plans.size, and the extra rows render placeholders.
        scope.items(
            count = planCount,
            key = { it }
        ) {
            renderer(it)
        }

        if (showRussiaHint) {
            scope.item(
                key = "no-russia-hint"
            ) {
                NoRussiaHint()
            }
        }
    }

}
