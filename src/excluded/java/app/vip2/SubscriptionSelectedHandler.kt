package app.vip2

import metrica.toMetricaPeriod
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.MetricaRepository
import app.vip.VipViewModel

/**
 * Callback for subscription selection - forwards to screen callback and analytics.
 */
class SubscriptionSelectedHandler(
    private val onSubscribed: (Subscription) -> Unit,
    private val viewModel: VipViewModel
) : (Subscription) -> Unit {
    override fun invoke(subscription: Subscription) {
        // The screen callback runs first, so if it throws, the metric is not recorded.
        onSubscribed.invoke(subscription)
        // Metrics call with subscription period
        val repo: MetricaRepository = viewModel.metricaRepository
        // The plan is read from the state at the moment of selection.
        val currentPlan = viewModel.state.value.currentPlan
        val period = subscription.period
        repo.vipPlanSelected(currentPlan, toMetricaPeriod(period))
    }
}
