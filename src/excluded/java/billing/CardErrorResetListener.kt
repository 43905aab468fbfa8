package billing

import ru.dalmenix.search2.widgets.SelectWidget

class CardErrorResetListener(
    private val fragment: BillingMobileComplaintFragment
) : SelectWidget.OnSelectListener {

    /**
     * Clears only the card field's own error, and the shared errorLayout keeps its text.
     */
    override fun onSelected(position: Int) {
        fragment.binding.cardSelect.error = ""
    }

}
