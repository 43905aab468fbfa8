/*
 * Collects a new card's details through the inherited card form and submits them for the plan
 * stored in the fragment arguments. The plan is read back from the "PLAN_ARG" entry on every use,
 * so the fragment should be created with newInstance. The billing view model belongs to the parent
 * fragment, so a parent must exist before viewModel is first read.
 */
package refill

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.delegates.formatDouble
import app.subscription.ui.CloudsBillingViewModel
import resources.ResourceIds3
import ru.dalmenix.search2.data.PlanData

class DirectPaymentFragment : CardFormFragment() {

    private val viewModel : CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory },
    )

    override val buttonText: String get() = getString(ResourceIds3.payment_change_new_card_button)

    /**
     * For a "rub" plan the title shows the rouble amount; otherwise it shows the price and the
     * upper-cased currency code. Without a plan it is an empty string.
     */
    override val title: String get() = getPlan()?.let {
        if (it.currency == "rub")
            getString(ResourceIds3.payment_plan_subtitle_rub, it.rub.formatDouble())
        else
            getString(ResourceIds3.payment_plan_subtitle_not_rub, it.price.formatDouble(), it.currency.uppercase())
    } ?: ""

    override val costHint: String? get() = if (getPlan()?.let { it.currency != "rub" } == true)
            getString(ResourceIds3.payment_plan_subtitle_not_rub_hint)
        else
            null

    override fun pay(
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ) {
        // If the plan argument is missing, the entered card is silently not submitted.
        getPlan()?.let {
            viewModel.addCardById(it.index, number, expDate, cvv, name, email, remember)
        }
    }

    fun getPlan(): PlanData? = (arguments?.getSerializable("PLAN_ARG") as? PlanData)

    companion object {
        fun newInstance(plan: PlanData) : DirectPaymentFragment = DirectPaymentFragment().apply {
            arguments = bundleOf("PLAN_ARG" to plan)
        }
    }
}
