/*
 * Clears the complaint form's error text and releases its held error state each time the watched
 * text input changes.
 */
package billing

import ru.dalmenix.search2.widgets.TextInputWidget

class ErrorClearingListener(
    private val fragment: BillingMobileComplaintFragment
) : TextInputWidget.TextChangeListener {

    override fun onTextChanged(text: String) {
        val binding = fragment.binding
        binding.errorField.setError("")
        binding.errorStateWidget.isHoldErrorState = false
    }
}
