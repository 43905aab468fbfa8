/*
 * Base for a screen that picks a saved payment card for one plan read from the arguments under
 * PLAN_ARG. Choosing a card passes the plan id and the card to the subclass's
 * submitPaymentCardForPlan. Asking to add a card posts a fragment result under FORM_REQUEST_KEY
 * that carries the same plan under PLAN_ARG, the key BaseCardFormFragment reads its plan from.
 */
package app.subscription.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.delegates.formatDouble
import refill.BasePaymentCardFragment
import resources.ResourceIds3
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.Subscription

abstract class BaseCardResultFragment :
    BasePaymentCardFragment() {

    // Shared with the parent fragment
    protected val viewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )

    /**
     * Uses the same price title as the card form, and is empty when no plan is present.
     */
    override fun getTitle(): String {
        return getPlanSubscription()?.run {
            getString(ResourceIds3.cost_month_format, price.toDouble().formatDouble())
        } ?: ""
    }

    override fun getCostHint(): String? {
        return null
    }

    /**
     * Ignored when the arguments carry no plan, so nothing is submitted without a plan id.
     */
    override fun onCardChosen(cardData: PaymentCardData) {
        getPlanSubscription()?.also {
            submitPaymentCardForPlan(it.id, cardData)
        }
    }

    override fun onAddCard() {
        // The bundle holds null under PLAN_ARG when no plan was supplied, and only a listener
        // registered for FORM_REQUEST_KEY receives it.
        setFragmentResult("FORM_REQUEST_KEY", bundleOf("PLAN_ARG" to getPlanSubscription()))
    }

    private fun getPlanSubscription(): Subscription? {
        return arguments?.getSerializable("PLAN_ARG") as? Subscription
    }

    abstract fun submitPaymentCardForPlan(planId: String, cardData: PaymentCardData)

    companion object
}
