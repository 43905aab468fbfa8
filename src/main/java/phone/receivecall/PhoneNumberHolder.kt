/*
 * Binds the row for entering a full phone number for a chosen country. bind stores the
 * PhoneStepAdapter.CountryItem, then sets the country prefix, icon, name, example and length
 * limit, and restores or clears the number. Submit checks the stored item's PhoneFormatData before
 * reporting onPhoneConfirmed. Every edit is forwarded to onPhoneChanged through PhoneTextListener.
 * showError and hideError switch errorTextView and the input's held error state together.
 */
package phone.receivecall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.services.CityInputController
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.PhoneCodes
import ru.dalmenix.search2.widgets.TextInputWidget

internal class PhoneNumberHolder(parent: ViewGroup, callback: PhoneStepAdapter.Callback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.item_phone_number, parent, false)) {

    private val mNameTextView: TextView = itemView.findViewById(ResourceIds2.country_name_text)
    private val callButton: TextView = itemView.findViewById(ResourceIds2.call_button)
    private val submitButton: Button = itemView.findViewById(ResourceIds2.phone_submit_button)
    private val mPhoneInput: TextInputWidget = itemView.findViewById(ResourceIds2.phone_input)
    private val phoneTitle: TextView = itemView.findViewById(ResourceIds2.phone_example_text)
    private val errorTextView = itemView.findViewById<TextView>(ResourceIds2.error_text)

    private val inputController = CityInputController(mPhoneInput.editText)

    /**
     * Set by bind. The submit handler reads it only after the blank check, so bind must run before
     * a non-blank submit, or the access throws.
     */
    private lateinit var data: PhoneStepAdapter.CountryItem

    init {
        mPhoneInput.setBehaviour(1)
        callButton.setOnClickListener { callback.onCallRequested() }
        submitButton.setOnClickListener {
            when {
                mPhoneInput.text.isBlank() -> {
                    val error = formatString(ResourceIds3.phone_empty_error)
                    showError(error)
                    return@setOnClickListener
                }
                !data.phoneFormatData.validate(mPhoneInput.text) -> {
                    val minLen = data.phoneFormatData.phoneRules[0]
                    val maxLen = data.phoneFormatData.phoneRules.maxOf { r -> r.maxDigits }
                    val error = formatString(ResourceIds3.phone_invalid_error, minLen.countryCode, maxLen)
                    showError(error)
                    return@setOnClickListener
                }
            }
            // Reached only when the text is non-blank and passes validate. The callback runs
            // before the error is hidden.
            callback.onPhoneConfirmed()
            hideError()
        }
        // Every edit, not just a submit, reaches the callback's onPhoneChanged.
        mPhoneInput.setOnEditListener(PhoneTextListener(callback))
    }

    fun bind(data: PhoneStepAdapter.CountryItem) {
        this.data = data
        itemView.postDelayed({ inputController.showKeyboard() }, 40)
        if (data.error != null) showError(data.error) else hideError()
        val countryRaw = data.phoneFormatData.countryCode
        val codeStr = "+$countryRaw"

        mPhoneInput.setPrefix(codeStr)
        // When needClearNumber is true the field is emptied, otherwise newPhone is restored. The
        // cursor then moves to the end of whatever text is shown.
        mPhoneInput.setText(if (data.needClearNumber) "" else data.newPhone)
        mPhoneInput.editText.setSelection(mPhoneInput.text.length)
        // The limit subtracts the country code's digit count from each rule's maxDigits, so
        // maxDigits 11 with country code 7 gives 11 - 1 = 10. With no rules the previous limit
        // stays, which on a recycled holder is the last bound item's.
        if(data.phoneFormatData.phoneRules.isNotEmpty()) {
            val maxNum =
                data.phoneFormatData.phoneRules.maxOf { r -> r.maxDigits - data.phoneFormatData.countryCode.toString().length }
            mPhoneInput.setMaxLength(maxNum)
        }
        phoneTitle.text = formatString(ResourceIds3.phone_example_format, data.phoneFormatData.phoneExample)
        bindCountry(data)
    }

    private fun bindCountry(item: PhoneStepAdapter.CountryItem) {
        // Both lookups use !!, so a country missing from either PhoneCodes map throws
        // NullPointerException during bind.
        val iconRes = PhoneCodes.drawables[item.country]!!
        val nameRes = PhoneCodes.nameResIds[item.country]!!
        val country = formatString(nameRes)
        val copy = formatString(ResourceIds3.country_name_format, country)
        mNameTextView.text = copy
        mPhoneInput.setDrawableResource(iconRes)
    }

    private fun formatString(@StringRes id: Int, vararg args: Any): String = itemView.resources.getString(id, *args)

    private fun hideError() {
        errorTextView.visibility = View.GONE
        mPhoneInput.setHoldErrorState(false)
    }

    private fun showError(error: String) {
        mPhoneInput.setHoldErrorState(true)
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = error
    }

    class PhoneTextListener(private val callback: PhoneStepAdapter.Callback) : TextInputWidget.OnEditListener {
        override fun onEdit(text: String) {
            callback.onPhoneChanged(text)
        }
    }

}
