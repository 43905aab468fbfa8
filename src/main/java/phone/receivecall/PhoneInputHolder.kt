/*
 * Binds the row that asks for the last digits of a phone number. bind puts the number into the
 * title, empties the field and applies the optional error from PhoneStepAdapter.PhoneItem. The
 * submit button passes the typed digits to the callback. errorTextView and the input's held error
 * state are switched together on both the bind and click paths.
 */
package phone.receivecall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.services.CityInputController
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TextInputWidget

internal class PhoneInputHolder(parent: ViewGroup, callback: PhoneStepAdapter.Callback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.item_phone_last_digits, parent, false)) {

    private val submitButton: Button = itemView.findViewById(ResourceIds2.last_digits_submit_button)
    private val mPhoneInput: TextInputWidget = itemView.findViewById(ResourceIds2.last_digits_input)

    private val phoneTitle: TextView = itemView.findViewById(ResourceIds2.last_digits_title)
    private val errorTextView = itemView.findViewById<TextView>(ResourceIds2.error_text)
    private val inputController = CityInputController(mPhoneInput.editText)

    init {
        mPhoneInput.setBehaviour(1)
        mPhoneInput.setMaxLength(4)
        submitButton.setOnClickListener {
            // A blank field makes the error view visible with whatever text it already holds. No
            // text is set on this path.
            if (mPhoneInput.text.isBlank()) {
                mPhoneInput.setHoldErrorState(true)
                errorTextView.visibility = View.VISIBLE
                return@setOnClickListener
            }
            mPhoneInput.setHoldErrorState(false)
            errorTextView.visibility = View.GONE
            callback.onPhoneSubmitted(mPhoneInput.text)
        }
    }

    fun bind(data: PhoneStepAdapter.PhoneItem) {
        // The keyboard request goes through the CityInputController built on the field's edit text
        // and is delayed 40 ms after each bind.
        itemView.postDelayed({ inputController.showKeyboard() }, 40)
        phoneTitle.text = itemView.resources.getString(ResourceIds3.phone_last_digits_title, data.phone)
        mPhoneInput.setText("")

        if (data.error != null) {
            errorTextView.visibility = View.VISIBLE
            // PhoneItem.error is a string resource id, resolved here rather than by the caller.
            errorTextView.text = itemView.resources.getString(data.error)
            mPhoneInput.setHoldErrorState(true)
        } else {
            errorTextView.visibility = View.GONE
            mPhoneInput.setHoldErrorState(false)
        }
    }
}
