/*
 * Inflates the step 1 layout and finds its views once when the holder is created. The adapter
 * reads these fields on every bind to set the phone text and the button state. The holder also
 * sets up the four-digit input and attaches PhoneSubmitClickListener to the next button, with
 * itself and the fragment.
 */
package app.ui.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.phone.ChangePhoneFragment
import app.transition.EditTextWatcher
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TextInputWidget

class Step1ViewHolder(
    parent: ViewGroup,
    callback: ChangePhoneFragment,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_change_phone_step_1, parent, false),
) {
    val nextButton = itemView.findViewById<View>(R.id.bwNext) as Button

    val errorView = itemView.findViewById<View>(R.id.tvError) as TextView

    val yourPhoneView = itemView.findViewById<View>(R.id.tvYourPhone) as TextView

    val last4DigitsInput = itemView.findViewById<View>(R.id.tiwLast4Digits) as TextInputWidget

    /**
     * The watcher works on the inner EditText of the widget, and the holder keeps a reference to
     * it.
     */
    val digitsFormatter = EditTextWatcher(last4DigitsInput.editText)

    init {
        with(last4DigitsInput) {
            setBehaviour(1)
            // The input holds at most 4 characters.
            setMaxLength(4)
        }
        // The listener gets this holder, so it can read the current input when the button is
        // pressed.
        nextButton.setOnClickListener(
            PhoneSubmitClickListener(this, callback),
        )
    }
}
