/*
 * Keeps the phone change steps in one untyped list and turns each entry into a view holder.
 * getItemViewType maps the item's class to a view type, onCreateViewHolder builds the matching
 * holder with the fragment as callback, and the payload version of onBindViewHolder fills it. The
 * fragment changes the list only through addItems, which appends, and replaceFirstItem, which
 * swaps position 0. The step passed to replaceFirstItem becomes the bind payload. Button state
 * comes from ButtonsEnabledAdapter's buttonsEnabled and is applied on every bind of the classic
 * holders.
 */
package app.ui.phone

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.phone.ChangePhoneFragment
import app.ui.base.ButtonsEnabledAdapter
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.widgets.ColorSet

/**
 * Shows the phone change steps as list items. Each item class selects its view holder through
 * getItemViewType, and a CodeItem whose quasaRex is ReceiveCall is drawn by the Compose holder
 * instead of the classic code step.
 */
class PhoneChangeAdapter(
    val callback: ChangePhoneFragment
) : ButtonsEnabledAdapter<RecyclerView.ViewHolder>() {

    /**
     * Holds YourPhoneItem, NewPhoneItem and CodeItem objects; any other type makes getItemViewType
     * fail. List order is the adapter position.
     */
    val items = ArrayList<Any>()

    /**
     * The holders and click listeners call these methods on the fragment passed as callback.
     */
    interface PhoneChangeCallbacks {

        fun onPhoneChangeRequested()

        fun onChangeCountry()

        fun onPhoneSubmitRequested()

        fun onPhoneConfirmed()

        fun onCodeRequested()

        fun onCodeConfirmed(code: String)

        fun onPhoneChanged(phone: String)

        fun onCodeResendRequested()

        fun onNewPhoneEdited(newPhone: String)
    }

    /**
     * A null phone is passed as the format argument of the step 1 text.
     */
    class YourPhoneItem(val phone: String?)
    /**
     * resendSeconds of -1 means a partial bind leaves the timer alone. codeText, isButtonEnabled
     * and yourPhone are read only by the Compose holder, codeError only by a partial bind of
     * Step3ViewHolder.
     */
    class CodeItem(
        val yourPhone: String,
        val quasaRex: QuasaRex,
        val resendSeconds: Int,
        val codeText: String?,
        val isButtonEnabled: Boolean,
        val codeError: String?
    )

    /**
     * errorText set means the error is shown on bind; newPhone is shown only when isNewPhoneEmpty
     * is false.
     */
    class NewPhoneItem(
        val phoneFormatData: PhoneFormatData,
        val country: Country?,
        val newPhone: String,
        val isNewPhoneEmpty: Boolean,
        val errorText: String?
    )

    /**
     * The same CodeItem class maps to two view types depending on quasaRex, so a CodeItem may be
     * bound to either Step3ViewHolder or ComposeViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is YourPhoneItem -> VIEW_TYPE_YOUR_PHONE
        is NewPhoneItem -> VIEW_TYPE_NEW_PHONE
        is CodeItem -> if (item.quasaRex == QuasaRex.ReceiveCall) {
            VIEW_TYPE_COMPOSE
        } else {
            VIEW_TYPE_CODE
        }
        else -> error("wrong item for position = $position")
    }

    /**
     * Left empty because all binding is done in the payload version below. Its super call comes
     * back here and does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount(): Int = items.size

    /**
     * Each holder gets the fragment so that its own listeners can call back without going through
     * the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_YOUR_PHONE -> Step1ViewHolder(parent, callback)
            VIEW_TYPE_NEW_PHONE -> Step2ViewHolder(parent, callback)
            VIEW_TYPE_CODE -> Step3ViewHolder(parent, callback)
            VIEW_TYPE_COMPOSE -> ComposeViewHolder(parent, callback)
            else -> error("no such view type")
        }
    }

    /**
     * The item's class has to agree with the holder type, because every branch casts without a
     * check. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = items[position]
        when (holder) {
            is Step1ViewHolder -> {
                val yourPhoneItem = item as YourPhoneItem
                val errorView = holder.errorView
                val digitsInput = holder.last4DigitsInput

                // The runnable is posted 40 ms later on the item view and gets the holder.
                holder.itemView.postDelayed(ScreenUpdateRunnable(holder), 40)
                holder.yourPhoneView.text = holder.itemView.resources
                    .getString(R.string.change_phone_step_1_your_phone, yourPhoneItem.phone)

                // Each bind clears the typed digits and the error, so a rebind of step 1 always
                // starts empty.
                digitsInput.text = ""
                errorView.visibility = View.GONE
                digitsInput.setHoldErrorState(false)
                holder.nextButton.isEnabled = buttonsEnabled
            }
            is Step2ViewHolder -> {
                val newPhoneItem = item as NewPhoneItem
                val errorView = holder.errorView
                val phoneInput = holder.phoneInput
                val country = newPhoneItem.country
                val phoneData = newPhoneItem.phoneFormatData
                // This sets the lateinit data that NextClickListener reads to check the number, so
                // it has to happen on bind.
                holder.data = newPhoneItem

                holder.itemView.postDelayed(Step2ScreenUpdateRunnable(holder), 40)

                val errorText = newPhoneItem.errorText
                if (errorText != null) {
                    phoneInput.setHoldErrorState(true)
                    errorView.visibility = View.VISIBLE
                    errorView.text = errorText
                } else {
                    errorView.visibility = View.GONE
                    phoneInput.setHoldErrorState(false)
                }

                phoneInput.setPrefix("+" + phoneData.countryCode)
                phoneInput.text = if (!newPhoneItem.isNewPhoneEmpty) newPhoneItem.newPhone else ""
                // The cursor is moved to the end of the text just set.
                phoneInput.setSelection(phoneInput.text.length)

                // The longest rule without the country code limits the input.
                phoneData.phoneRules.takeIf { it.isNotEmpty() }?.let {
                    // The length is the largest maxDigits minus the digits of the country code;
                    // for maxDigits 11 and code 7 the limit is 11 - 1 = 10. With no rules, the
                    // limit is left as it was.
                    phoneInput.setMaxLength(it.maxOf { rule ->
                        rule.maxDigits - phoneData.countryCode.toString().length
                    })
                }

                holder.exampleView.text =
                    holder.getString(R.string.change_phone_step_2_for_example, phoneData.phoneExample)

                // Both lookups use !!, so a null country or one missing from either map throws
                // NullPointerException during bind.
                val flagResId = ColorSet.countryFlags[country]!!
                val countryNameResId = ColorSet.countryNames[country]!!

                holder.countryView.text =
                    holder.getString(R.string.change_phone_step_2_country, holder.getString(countryNameResId))
                phoneInput.setDrawableResource(flagResId)
                holder.sendButton.isEnabled = buttonsEnabled
            }
            is Step3ViewHolder -> {
                val codeItem = item as CodeItem
                val codeInput = holder.codeInput
                val resendSeconds = codeItem.resendSeconds
                // A non-empty payload comes from replaceFirstItem with a non-null step. It only
                // adds an error and moves the timer, and it keeps the typed code.
                if (payloads.isNotEmpty()) {
                    val codeError = codeItem.codeError
                    if (codeError != null) {
                        codeInput.setError(codeError)
                        codeInput.setHoldErrorState(true)
                    }
                    // A value of -1 skips the timer update, so the countdown on screen stays as it
                    // is.
                    if (resendSeconds != -1) {
                        holder.updateResendTimer(resendSeconds)
                    }
                } else {
                    // A full bind clears the typed code, restarts the timer display and sets texts
                    // per quasaRex; any other method keeps the previous texts.
                    codeInput.text = ""
                    // A full bind passes resendSeconds as is, so -1 or 0 shows the resend link
                    // instead of the countdown.
                    holder.updateResendTimer(resendSeconds)
                    val codeHintView = holder.codeHintView
                    val messageView = holder.messageView
                    when (codeItem.quasaRex) {
                        QuasaRex.Voice -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_voice_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_voice_code)
                        }
                        QuasaRex.Sms -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_sms_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_sms_code)
                        }
                        QuasaRex.Miss -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_miss_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_miss_code)
                        }
                        QuasaRex.Telegram -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_telegram_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_telegram_code)
                        }
                        QuasaRex.WhatsApp -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_whatsapp_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_whatsapp_code)
                        }
                        QuasaRex.Viber -> {
                            messageView.text = messageView.context.getString(R.string.change_phone_step_3_viber_is_send)
                            codeHintView.text = codeHintView.context.getString(R.string.change_phone_step_3_enter_viber_code)
                        }
                        else -> {}
                    }
                }
                // The button state is applied on both kinds of bind.
                holder.confirmButton.isEnabled = buttonsEnabled
            }
            is ComposeViewHolder -> {
                // This holder ignores payloads; each bind writes all three states, and the
                // composition redraws.
                val codeItem = item as CodeItem
                holder.phoneState.value = codeItem.yourPhone
                holder.codeState.value = codeItem.codeText
                holder.enabledState.value = codeItem.isButtonEnabled
            }
        }
    }

    /**
     * Appends to the end and notifies the range of the new items; for example, 1 existing item
     * plus 2 added notifies positions 1 and 2.
     */
    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    /**
     * Does nothing on an empty list. When step is null, RecyclerView binds without a payload, so
     * the full bind runs; any other step leads to the partial bind of step 3.
     */
    fun replaceFirstItem(step: Int?, item: Any) {
        if (items.size <= 0) return
        items.removeAt(0)
        // Removing and then adding at 0 keeps the other positions where they were, so only
        // position 0 is reported as changed.
        items.add(0, item)
        notifyItemChanged(0, step)
    }

    private companion object {

        /**
         * These values only need to be distinct; getItemViewType and onCreateViewHolder have to
         * use the same constants.
         */
        const val VIEW_TYPE_YOUR_PHONE = 1
        const val VIEW_TYPE_NEW_PHONE = 2
        const val VIEW_TYPE_CODE = 3
        const val VIEW_TYPE_COMPOSE = 4
    }
}
