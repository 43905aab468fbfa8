/*
 * Card-entry form for buying a subscription plan with a new card. The chosen plan travels in the
 * fragment arguments, and a submitted form records an analytics event before every field is passed
 * to the view model.
 */
package app.vip

import androidx.core.os.bundleOf
import app.delegates.ServiceDelegate
import resources.ResourceIds3
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.MetricaRepository
import app.subscription.ui.BaseCardFormFragment

class CardSubscriptionFragment : BaseCardFormFragment() {

    companion object {
        fun newInstance(plan: Subscription): CardSubscriptionFragment {
            return CardSubscriptionFragment().apply {
                // The plan is stored under the key PLAN_ARG, so it stays with the arguments bundle
                // when the fragment is recreated.
                arguments = bundleOf("PLAN_ARG" to plan)
            }
        }
    }

    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)

    override val buttonText: String
        get() = getString(ResourceIds3.subscription_page_button)

    override fun submitPaymentCard(
        planId: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ) {
        // The event is logged before the request starts, so it counts attempts whether or not the
        // payment later succeeds.
        metricaRepository.subscribeVipFromForm()
        viewModel.subscribeWithNewCard(planId, number, expDate, cvv, name, email, remember)
    }
}
