/*
 * A card form screen that sends a new card to the view model's addCard and is built with the
 * chosen plan in its arguments.
 */
package app.billing

import androidx.core.os.bundleOf
import app.subscription.ui.BaseCardFormFragment
import resources.R
import ru.dalmenix.search2.data.Subscription

class CardEntryFragment : BaseCardFormFragment() {
    override val buttonText: String
        get() = getString(R.string.subscriptions_card_submit_button)

    override fun submitPaymentCard(
        planId: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ) {
        // All form values are passed on unchanged and in the same order.
        viewModel.addCard(
            planId,
            number,
            expDate,
            cvv,
            name,
            email,
            remember
        )
    }

    companion object {
        fun newInstance(plan: Subscription): CardEntryFragment {
            // bundleOf accepts only types a Bundle can store, so Subscription must be Parcelable
            // or Serializable here.
            val args = bundleOf(
                "PLAN_ARG" to plan,
            )
            val fragment = CardEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
