/*
 * Inflates the step 3 layout, sets up the code input and attaches three click listeners to the
 * fragment. The change phone link, the resend link and the confirm button each have their own
 * listener. The adapter fills the messages and calls updateResendTimer on bind. Only one of the
 * resend link and its countdown is visible at any time. The countdown value comes from the
 * CodeItem each time the adapter binds, so this holder does not count down by itself.
 */
package app.ui.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.phone.ChangePhoneFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TextInputWidget

class Step3ViewHolder(
    parent: ViewGroup,
    callback: ChangePhoneFragment,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_change_phone_step_3, parent, false),
) {
    val codeHintView = itemView.findViewById<View>(R.id.tvInputCode) as TextView

    val messageView = itemView.findViewById<View>(R.id.tvMessage) as TextView

    val resendView = itemView.findViewById<View>(R.id.tvSendSmsCodeAgain) as TextView

    val resendTimerView = itemView.findViewById<View>(R.id.tvSendSmsCodeAgainTimer) as TextView

    val confirmButton = itemView.findViewById<View>(R.id.bwConfirm) as Button

    val codeInput = itemView.findViewById<View>(R.id.tiwSmsCode) as TextInputWidget

    init {
        val changePhoneButton = itemView.findViewById<View>(R.id.tvChangePhone) as TextView

        with(codeInput) {
            setBehaviour(1)
            // The code input accepts at most 19 characters.
            setMaxLength(19)
            setErrorTextSize(14f)
        }

        changePhoneButton.setOnClickListener(AlertViewDialog(callback))
        resendView.setOnClickListener(ActionClickListener2(callback))
        // The confirm listener gets this holder, so it reads codeInput only when the button is
        // pressed.
        confirmButton.setOnClickListener(SendCodeClickListener(this, callback))
    }

    /**
     * A value above zero shows the countdown and hides the link; for 30 the timer text is
     * formatted with 30. A value of zero or below, such as the -1 from a full bind, hides the
     * timer and shows the link.
     */
    fun updateResendTimer(second: Int) {
        val resendView = resendView
        val resendTimerView = resendTimerView
        if (second > 0) {
            resendTimerView.visibility = View.VISIBLE
            resendView.visibility = View.GONE
            val text = itemView.resources.getString(R.string.change_phone_step_3_send_sms_code_again_timer, second)
            resendTimerView.text = text
            return
        }
        resendTimerView.visibility = View.GONE
        resendView.visibility = View.VISIBLE
    }
}
