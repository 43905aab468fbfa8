package app.billing.ui

import ru.dalmenix.search2.data.PlanData

/** Clicking a plan does nothing. */
internal class NoOpPlanClick : (PlanData) -> Unit {
    /**
     * Every plan, repeated or not, is ignored and Unit is returned.
     */
    override fun invoke(it: PlanData) = Unit
}
