/*
 * Inflates the step 2 layout and wires its controls to the fragment when the holder is created.
 * The change country text gets an ActionClickListener of kind 0. The send button gets a
 * NextClickListener that checks the number against data, and the phone input gets an edit
 * listener. data is filled by the adapter on each bind, so it always reflects the last
 * NewPhoneItem shown in this holder.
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
import app.ui.phone.PhoneChangeAdapter.NewPhoneItem
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TextInputWidget

class Step2ViewHolder(
    parent: ViewGroup,
    callback: ChangePhoneFragment,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_change_phone_step_2, parent, false),
) {
    val countryView = itemView.findViewById<View>(R.id.tvCountry) as TextView

    /**
     * The button is assigned in init, after the views above are found.
     */
    val sendButton: Button

    /**
     * Set by the adapter on every bind and read by NextClickListener. A click before the first
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var data: NewPhoneItem

    val errorView = itemView.findViewById<View>(R.id.tvError) as TextView

    val exampleView = itemView.findViewById<View>(R.id.tvPhoneExample) as TextView

    val phoneInput = itemView.findViewById<View>(R.id.tiwNewPhone) as TextInputWidget

    val phoneFormatter = EditTextWatcher(phoneInput.editText)

    init {
        val view = itemView.findViewById<View>(R.id.tvChangeCountry) as TextView
        sendButton = itemView.findViewById<View>(R.id.bwSend) as Button
        phoneInput.setBehaviour(1)
        // Kind 0 makes the listener forward the click to onChangeCountry on the fragment.
        view.setOnClickListener(ActionClickListener(0, callback))
        sendButton.setOnClickListener(NextClickListener(this, callback))
        phoneInput.setOnEditListener(StickerRow(callback))
    }

    fun getString(
        resId: Int,
        vararg formatArgs: Any,
    ): String {
        // Passes the format arguments to the item view's resources, so the text follows the view's
        // configuration.
        return itemView.resources.getString(resId, *formatArgs)
    }
}
