/*
 * Saved-card counterpart of the card-entry form. The plan rides in the arguments under PLAN_ARG,
 * the add button reuses the subscription button label, and a submission logs an event and forwards
 * the plan id and card to the view model.
 */
package app.vip

import androidx.core.os.bundleOf
import app.delegates.ServiceDelegate
import resources.ResourceIds3
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.MetricaRepository
import app.subscription.ui.BaseCardResultFragment

/**
 * Pays for a VIP subscription plan with a saved payment card.
 */
class SavedCardSubscriptionFragment : BaseCardResultFragment() {

    companion object {
        fun newInstance(plan: Subscription): SavedCardSubscriptionFragment {
            return SavedCardSubscriptionFragment().apply {
                arguments = bundleOf("PLAN_ARG" to plan)
            }
        }
    }

    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)

    override fun getAddButtonText(): String {
        return getString(ResourceIds3.subscription_page_button)
    }

    override fun submitPaymentCardForPlan(planId: String, cardData: PaymentCardData) {
        // Logged before subscribing, so it records each attempt from the saved-card list, not only
        // completed purchases.
        metricaRepository.subscribeVipFromList()
        viewModel.subscribeWithSavedCard(planId, cardData)
    }
}
