/*
 * Base screen for paying for a subscription plan with card details typed into a form. It reads the
 * plan from its arguments, shows the plan's price as the cost line and, on buy, passes the plan id
 * and the form fields to the subclass's subscribe. The billing view model belongs to the parent
 * fragment.
 */
package ru.dalmenix.search2.activities.clouds

import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.billing.CloudsCardFormFragment
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.toMoney

abstract class CloudsSubscribeCardFormFragment : CloudsCardFormFragment() {
    companion object {
        const val PLAN_ARG = "PLAN_ARG"
    }

    /**
     * Scoped to the parent fragment so that sibling fragments share one instance;
     * requireParentFragment throws if this fragment has no parent.
     */
    protected val cloudsBillingViewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = {requireParentFragment()},
        factoryProducer = {requireParentFragment().defaultViewModelProviderFactory},
    )

    val plan: Subscription? get() = arguments?.getSerializable(PLAN_ARG) as? Subscription
    override fun getCostHintString(): String? = null
    /**
     * Gives an empty string when no plan was passed.
     */
    override fun getCostString(): String = plan?.let {
        getString(R.string.billing_refill_card_form_cost_2, it.price.toDouble().toMoney())
    }.orEmpty()

    override fun onBuyClicked(number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean) {
        // Without a plan argument the tap is ignored and subscribe is never called.
        plan?.let {
            subscribe(it.id, number, expDate, cvv, name, email, remember)
        }
    }

    abstract fun subscribe(planId: String, number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean)
}
