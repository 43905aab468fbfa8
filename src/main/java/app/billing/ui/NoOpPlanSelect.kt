package app.billing.ui

import ru.dalmenix.search2.data.PlanData

/** Selecting a plan does nothing. */
internal class NoOpPlanSelect : (PlanData) -> Unit { override fun invoke(it: PlanData) = Unit }
