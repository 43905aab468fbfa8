/*
 * Base screen for paying for a subscription plan with a saved card. It reads the plan from its
 * arguments, shows its price and, on buy, passes the plan id and the chosen card to the subclass's
 * subscribe. Choosing the form option sends the plan back through a fragment result, for whichever
 * fragment listens on that key.
 */
package ru.dalmenix.search2.activities.clouds

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.billing.CloudsCardListFragment
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.toMoney

abstract class CloudsSubscribeCardListFragment : CloudsCardListFragment() {
    companion object {
        const val PLAN_ARG = "PLAN_ARG"

        const val FORM_REQUEST_KEY = "FORM_REQUEST_KEY"
    }

    protected val cloudsBillingViewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = {requireParentFragment()},
        factoryProducer = {requireParentFragment().defaultViewModelProviderFactory},
    )

    /**
     * Null when the argument is missing or is not a Subscription.
     */
    private val plan: Subscription? get() = arguments?.getSerializable(PLAN_ARG) as? Subscription
    override fun getCostHintString(): String? = null
    /**
     * Gives an empty string when no plan was passed.
     */
    override fun getCostString(): String = plan?.let {
        getString(R.string.billing_refill_card_form_cost_2, it.price.toDouble().toMoney())
    }.orEmpty()

    override fun onBuyClicked(cardData: PaymentCardData) {
        plan?.let { subscribe(it.id, cardData) }
    }

    abstract fun subscribe(planId: String, cardData: PaymentCardData)

    override fun onFormClicked() {
        // The plan goes under "PLAN_ARG", the same value as
        // CloudsSubscribeCardFormFragment.PLAN_ARG, so this bundle can serve as that fragment's
        // arguments. The value may be null.
        setFragmentResult(FORM_REQUEST_KEY, bundleOf(PLAN_ARG to plan))
    }
}
