/*
 * Clears the text input's error text and held error state on every text change, as the user types.
 */
package billing

import ru.dalmenix.search2.widgets.TextInputWidget

class TextInputErrorResetListener(
    private val fragment: BillingMobileComplaintFragment
) : TextInputWidget.OnTextChangedListener {

    override fun onTextChanged(text: String) {
        fragment.binding.textInputLayout.error = ""
        fragment.binding.textInput.setHoldErrorState(false)
    }

}
