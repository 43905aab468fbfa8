/*
 * Supplies the subscription screen's parts to BaseSubscriptionFragment: a PlansFragment, the plans
 * state from its SubscriptionViewModel, and a title chosen by font scale. It also builds the
 * strings and formatted price for a subscription's purchase arguments, and payment parameters that
 * identify the purchase by subscription id alone.
 */
package subscription

import android.content.Context

import androidx.fragment.app.u_2

import billing.BaseSubscriptionFragment
import billing.SubscriptionViewModel

import common.formatPrice

import payment.PaymentParams
import payment.SubscribeArgs

import plans.PlansFragment

import purchase.PurchaseHost
import purchase.PurchaseListener

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription

class SubscriptionFragment : BaseSubscriptionFragment(), PurchaseListener, PurchaseHost {
    override fun createPlansFragment(): u_2 = PlansFragment()

    /**
     * The cast requires viewModel to be a SubscriptionViewModel; any other type throws
     * ClassCastException.
     */
    override fun getPlansFlow() = (viewModel as SubscriptionViewModel).plansState

    override fun getTitle(): String {
        val context: Context = requireContext()
        // Above a font scale of 1.2, say 1.3, service_profile_up_text replaces the subscribe
        // title.
        val string = getString(
            if (context.resources.configuration.fontScale > 1.2f) R.string.service_profile_up_text
            else R.string.clouds_top_subscribe_title
        )
        return string
    }

    override fun buildSubscribeArgs(subscription: Subscription): SubscribeArgs {
        // The price is converted to Double for formatPrice. The currency is a fixed resource
        // string, not taken from the subscription.
        return SubscribeArgs(
            title = getString(R.string.clouds_top_subscribe_title),
            description = getString(R.string.service_profile_up_text),
            button = getString(R.string.clouds_top_subscribe_button),
            longName = getString(R.string.profileUpText),
            price = formatPrice(subscription.price.toDouble()),
            currency = getString(R.string.clouds_card_form_currency)
        )
    }

    override fun buildPaymentParams(subscription: Subscription): PaymentParams = PaymentParams.BySubscriptionId(subscription.id)
}
