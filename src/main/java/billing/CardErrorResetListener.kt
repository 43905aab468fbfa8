package billing

import ru.dalmenix.search2.widgets.SelectWidget

class CardErrorResetListener(
    private val fragment: SmsComplaintFragment
) : SelectWidget.OnSelectListener {

    /**
     * Clears only the money-out select's own error; the shared date and time errors keep their text.
     */
    override fun onSelected(position: Int) {
        fragment.binding.moneyOutView.error = ""
    }

}
