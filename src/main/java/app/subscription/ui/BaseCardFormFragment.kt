/*
 * Base for a card-entry payment form tied to one subscription plan, which it reads from the
 * fragment arguments under PLAN_ARG. The title shows that plan's formatted price, and pay forwards
 * every entered card field, together with the plan id, to the subclass's submitPaymentCard.
 */
package app.subscription.ui

import androidx.fragment.app.viewModels
import app.delegates.formatDouble
import refill.CardFormFragment
import resources.ResourceIds3
import ru.dalmenix.search2.data.Subscription

abstract class BaseCardFormFragment :
    CardFormFragment() {

    // Shared with the parent fragment
    protected val viewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )

    /**
     * Falls back to an empty string when no Subscription is present, so the form still renders
     * without a plan.
     */
    override val title: String get() {
        return getPlanSubscription()?.run {
            getString(ResourceIds3.cost_month_format, price.toDouble().formatDouble())
        } ?: ""
    }

    override val costHint: String? get() = null

    /**
     * Does nothing when the arguments lack a plan; otherwise the subclass receives the fields
     * unchanged.
     */
    override fun pay(number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean) {
        getPlanSubscription()?.also {
            submitPaymentCard(it.id, number, expDate, cvv, name, email, remember)
        }
    }

    /**
     * The safe cast returns null both when arguments are absent and when PLAN_ARG holds some other
     * type.
     */
    fun getPlanSubscription(): Subscription? {
        return arguments?.getSerializable("PLAN_ARG") as? Subscription
    }

    abstract fun submitPaymentCard(planId: String, number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean)

    companion object

}
