package app.billing.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Plan list with the first three preview plans, their bonus cleared.
 */
@Composable
internal fun PlanListPreview() {
    val plans = previewPlans.take(3).map { it.copy(bonus = 0) }
    // Plan clicks go to a do-nothing handler that is remembered across recompositions.
    PlanCarousel(plans, false, {}, false, remember { NoOpPlanClick() })
}
