/*
 * A saved-card screen that sends the plan id and the picked card to the view model's editCard, and
 * is built with the plan in its arguments like the card entry screen.
 */
package app.billing

import androidx.core.os.bundleOf
import app.subscription.ui.BaseCardResultFragment
import resources.R
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.Subscription

class CardSelectFragment : BaseCardResultFragment() {
    override fun getAddButtonText(): String = getString(R.string.subscriptions_card_submit_button)

    override fun submitPaymentCardForPlan(planId: String, cardData: PaymentCardData) {
        // Only the plan id, not the whole plan, goes to editCard.
        viewModel.editCard(planId, cardData)
    }

    companion object {
        fun newInstance(plan: Subscription): CardSelectFragment {
            val args = bundleOf(
                "PLAN_ARG" to plan,
            )
            val fragment = CardSelectFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
