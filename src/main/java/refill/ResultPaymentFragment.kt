/*
 * Shows the saved cards for the plan in the fragment arguments. Choosing a card assigns it to that
 * plan through the billing view model, which is owned by the parent fragment. Asking to add a card
 * instead sends a fragment result under "FORM_REQUEST_KEY" for the parent to handle. The plan
 * travels in the "PLAN_ARG" entry, which newInstance sets and that result forwards.
 */
package refill

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.delegates.formatDouble
import app.subscription.ui.CloudsBillingViewModel
import resources.ResourceIds3
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData

class ResultPaymentFragment : BasePaymentCardFragment() {

    private val viewModel : CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory },
    )

    override fun getAddButtonText(): String = getString(ResourceIds3.payment_change_new_card_button)

    /**
     * The hint appears only for non-rouble plans; with no plan it is null.
     */
    override fun getCostHint(): String? = if (getPlan()?.let { it.currency != "rub" } == true)
        getString(ResourceIds3.payment_plan_subtitle_not_rub_hint)
    else
        null

    override fun getTitle(): String {
        val plan = getPlan()
        return if (plan != null) {
            if (plan.currency == "rub") {
                getString(ResourceIds3.payment_plan_subtitle_rub, plan.rub.formatDouble())
            } else {
                getString(ResourceIds3.payment_plan_subtitle_not_rub, plan.price.formatDouble(), plan.currency.uppercase())
            }
        } else {
            ""
        }
    }

    override fun onCardChosen(cardData: PaymentCardData) {
        // If no plan argument is present, the chosen card is ignored.
        getPlan()?.let {
            viewModel.editCardById(it.index, cardData)
        }
    }

    override fun onAddCard() {
        // The result reuses the "PLAN_ARG" key that getPlan reads. The value is null if the
        // argument is missing.
        setFragmentResult("FORM_REQUEST_KEY", bundleOf("PLAN_ARG" to getPlan()))
    }

    private fun getPlan(): PlanData? = (arguments?.getSerializable("PLAN_ARG") as? PlanData)

    companion object {
        fun newInstance(plan: PlanData) : ResultPaymentFragment = ResultPaymentFragment().apply {
            arguments = bundleOf("PLAN_ARG" to plan)
        }
    }
}
