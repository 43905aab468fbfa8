/*
 * A text watcher for a phone input view. After each change it hides any visible error and returns
 * the text layout to its normal look, then refreshes the hint text.
 */
package animation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PhoneInputView

class PhoneTextWatcher(val phoneInput: PhoneInputView) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The reset runs only while the error is visible, so ordinary typing only updates the
        // hint.
        if (phoneInput.binding.errorTextView.visibility == View.VISIBLE) {
            phoneInput.binding.errorTextView.text = ""
            phoneInput.binding.errorTextView.visibility = View.GONE

            phoneInput.binding.textLayout.setBackgroundResource(R.drawable.widget_text_input)
            // Padding is set again after the background because replacing a background resource
            // can reset a view's padding to the drawable's own padding.
            phoneInput.binding.textLayout.setPadding(
                phoneInput.paddingPx,
                phoneInput.paddingPx,
                phoneInput.paddingPx,
                phoneInput.paddingPx
            )
        }
        phoneInput.updateHintText()
    }
}
