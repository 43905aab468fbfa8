/*
 * Binds one list row where the user types a received code. The constructor wires clicks straight
 * to PhoneStepAdapter.Callback, and bindPartial fills the row from a PhoneStepAdapter.CodeItem. A
 * full bind (empty payloads) clears the input, sets the timer and picks title and subtitle from
 * quasaRex. A payload bind only refreshes the error and the timer, so whatever the user has typed
 * stays in place.
 */
package phone.receivecall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.widgets.TextInputWidget

internal class CodeEntryHolder(parent: ViewGroup, callback: PhoneStepAdapter.Callback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.item_phone_code, parent, false)) {

    private val titleView = itemView.findViewById<TextView>(ResourceIds2.code_title_text)
    private val subtitleView = itemView.findViewById<TextView>(ResourceIds2.code_subtitle_text)
    private val voiceLink = itemView.findViewById<TextView>(ResourceIds2.voice_link)
    private val resendView = itemView.findViewById<TextView>(ResourceIds2.resend_text)
    private val timerView = itemView.findViewById<TextView>(ResourceIds2.timer_text)
    private val submitButton = itemView.findViewById<Button>(ResourceIds2.code_submit_button)
    private val codeInput = itemView.findViewById<TextInputWidget>(ResourceIds2.code_input)

    init {
        codeInput.setBehaviour(1)
        codeInput.setMaxLength(19)
        codeInput.setErrorTextSize(14f)


        voiceLink.setOnClickListener { callback.onSwitchToVoice() }
        resendView.setOnClickListener { callback.onSwitchToSms() }
        submitButton.setOnClickListener {
            // isBlank also rejects whitespace-only input such as "  ", which shows the error and
            // skips the callback. Non-blank text has any held error cleared first and is passed to
            // onCodeSubmitted untrimmed.
            if (codeInput.text.isBlank()) {
                codeInput.error = itemView.resources.getString(ResourceIds3.code_empty_error)
                return@setOnClickListener
            }
            codeInput.error = ""
            codeInput.setHoldErrorState(false)
            callback.onCodeSubmitted(codeInput.text)
        }
    }

    /**
     * PhoneStepAdapter passes the payloads RecyclerView delivers. A non-empty list comes from
     * replaceItem with a payload, so only the changed parts are touched.
     */
    fun bindPartial(payloads: List<Any>, data: PhoneStepAdapter.CodeItem) {
        if (payloads.isNotEmpty()) {
            if (data.error != null) {
                showCodeError(data.error)
            }
            // -1 means the timer is left unchanged. 0 still reaches showTimer and swaps the
            // countdown for the resend link.
            if (data.codeTimerSec != -1) {
                showTimer(data.codeTimerSec)
            }
        } else {
            codeInput.setText("")

            showTimer(data.codeTimerSec)
            showHints(data.quasaRex)

        }
    }

    private fun showTimer(timerSec: Int) {
        // For example, 30 shows the countdown formatted with 30 and hides resend. 0 or any
        // negative value hides the countdown and shows resend, so exactly one of the two is
        // visible.
        if (timerSec > 0) {
            timerView.visibility = View.VISIBLE
            resendView.visibility = View.GONE
            timerView.text = itemView.resources.getString(ResourceIds3.code_timer_format, timerSec)
        } else {
            timerView.visibility = View.GONE
            resendView.visibility = View.VISIBLE
        }
    }

    private fun showCodeError(error: String?) {
        if (error != null) {
            codeInput.error = error
            // An empty string clears the text and releases the held error state, just like the
            // null branch.
            codeInput.setHoldErrorState(error.isNotEmpty())
        } else {
            codeInput.error = ""
            codeInput.setHoldErrorState(false)
        }
    }

    private fun showHints(quasaRex: QuasaRex) {
        // Any other QuasaRex value leaves both texts as they were, which on a recycled holder are
        // the previous item's.
        when (quasaRex) {
            QuasaRex.Voice -> {
                subtitleView.text =subtitleView.context.getString(ResourceIds3.code_voice_subtitle)
                titleView.text = titleView.context.getString(ResourceIds3.code_voice_title)
            }
            QuasaRex.Sms -> {
                subtitleView.text = subtitleView.context.getString(ResourceIds3.code_sms_subtitle)
                titleView.text = titleView.context.getString(ResourceIds3.code_sms_title)
            }
            QuasaRex.Miss -> {
                subtitleView.text = subtitleView.context.getString(ResourceIds3.code_miss_subtitle)
                titleView.text = titleView.context.getString(ResourceIds3.code_miss_title)
            }
            else -> {}
        }

    }

}
