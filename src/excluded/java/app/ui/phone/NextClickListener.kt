/*
 * Checks the new phone on step 2 when the send button is pressed. An empty field or a number that
 * fails phoneFormatData shows an error and stops. Only a valid number calls onPhoneConfirmed and
 * then clears the error. The rules come from the NewPhoneItem that the adapter last bound to the
 * holder, so the holder must be bound before the first click.
 */
package app.ui.phone

import android.view.View
import app.ui.phone.PhoneChangeAdapter.PhoneChangeCallbacks
import app.utils.StringUtils
import ru.dalmenix.search.R

class NextClickListener(
    val step2Holder: Step2ViewHolder,
    val listener: PhoneChangeCallbacks,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // with is inline, so each return inside the block leaves onClick itself, not just the
        // block.
        val errorPair = with(step2Holder) {
            val errorView = errorView
            val phoneInput = phoneInput
            if (StringUtils.isEmpty(phoneInput.text)) {
                val error = getString(R.string.change_phone_step_2_error_not_filled)
                phoneInput.setHoldErrorState(true)
                errorView.setVisibility(View.VISIBLE)
                errorView.setText(error)
                return
            }
            // data is lateinit and is set only by the adapter's bind; reading it earlier throws
            // UninitializedPropertyAccessException.
            val phoneFormatData = data.phoneFormatData
            if (!phoneFormatData.validate(phoneInput.text)) {
                val phoneRules = phoneFormatData.phoneRules
                // first throws NoSuchElementException on an empty rule list, so a failed check
                // expects at least one rule.
                val firstPhoneRule = phoneRules.first()
                // The message quotes the largest maxDigits of all rules; for rules with 10 and 11
                // it shows 11.
                val maxDigits = phoneRules.maxOf { it.maxDigits }
                val error = getString(R.string.change_phone_step_2_error_not_valid, firstPhoneRule.countryCode, maxDigits)
                phoneInput.setHoldErrorState(true)
                errorView.setVisibility(View.VISIBLE)
                errorView.setText(error)
                return
            }
            errorView to phoneInput
        }

        val errorView = errorPair.component1()
        val phoneInput = errorPair.component2()

        // The listener is told first, and the error is cleared afterwards.
        listener.onPhoneConfirmed()
        errorView.setVisibility(View.GONE)
        phoneInput.setHoldErrorState(false)
    }
}
