/*
 * Checks the entered code when the step 3 confirm button is pressed. An empty code shows an error
 * under the field and stops. Otherwise the error is cleared and the text is passed to
 * onCodeConfirmed.
 */
package app.ui.phone

import android.view.View
import app.ui.phone.PhoneChangeAdapter.PhoneChangeCallbacks
import app.utils.StringUtils
import ru.dalmenix.search.R

class SendCodeClickListener(
    val step3Holder: Step3ViewHolder,
    val listener: PhoneChangeCallbacks,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val mobileCodeView = with(step3Holder) {
            val mobileCodeView = codeInput
            if (StringUtils.isEmpty(mobileCodeView.text)) {
                val error = itemView.resources.getString(R.string.change_phone_step_3_error_enter_code)
                mobileCodeView.setError(error)
                return
            }
            // An empty string is given as the error to remove the message from an earlier empty
            // submit.
            mobileCodeView.setError("")
            mobileCodeView
        }
        listener.onCodeConfirmed(mobileCodeView.text)
    }
}
