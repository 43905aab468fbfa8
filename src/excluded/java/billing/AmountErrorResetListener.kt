/*
 * Clears the amount select's error text and held error state whenever the user picks an amount.
 */
package billing

import ru.dalmenix.search2.widgets.SelectWidget

class AmountErrorResetListener(
    private val fragment: BillingMobileComplaintFragment
) : SelectWidget.OnSelectListener {

    override fun onSelected(position: Int) {
        fragment.binding.errorLayout.error = ""
        fragment.binding.amountSelect.setHoldErrorState(false)
    }

}
