/*
 * Keeps the ordered list of step items shown in one RecyclerView and maps each item to one of four
 * holders, all sharing the single Callback passed in. Every change to the list is followed by a
 * matching notify call, so RecyclerView rebinds the right rows. All binding happens in the payload
 * overload of onBindViewHolder, which passes the payloads on so CodeEntryHolder can update just
 * part of a row.
 */
package phone.receivecall

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex

/**
 * Holds mixed item types; the class of each item, and for CodeItem its quasaRex, picks the view
 * type and holder.
 */
internal class PhoneStepAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = ArrayList<Any>()


    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // Reports the new range from the old size; with 2 existing items and 2 added, that is
        // positions 2 and 3.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    /**
     * Out-of-range positions are ignored without error. A non-null payload reaches the holder as a
     * non-empty payloads list, which CodeEntryHolder treats as a partial update. A null payload
     * gives an empty list and a full bind.
     */
    fun replaceItem(position: Int, item: Any, payload: Any?) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            items.add(position, item)
            notifyItemChanged(position, payload)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getItems() = items

    override fun getItemCount() = items.size

    /**
     * An item of any other class throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is PhoneItem -> VIEW_TYPE_PHONE
        is CountryItem -> VIEW_TYPE_COUNTRY
        is CodeItem -> {
            when (item.quasaRex) {
                QuasaRex.ReceiveCall -> VIEW_TYPE_RECEIVE_CALL
                else -> VIEW_TYPE_CODE
            }
        }
        else -> error("wrong item for position = $position")
    }

    /**
     * The casts rely on getItemViewType, so each holder receives the item class it was created
     * for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = items[position]
        when (holder) {
            is PhoneInputHolder -> holder.bind(item as PhoneItem)
            is PhoneNumberHolder -> holder.bind(item as CountryItem)
            is CodeEntryHolder -> holder.bindPartial(payloads, item as CodeItem)
            is ReceiveCallHolder -> holder.bind(item as CodeItem)
        }
    }


    /**
     * Left empty because RecyclerView calls the payload overload above, and that overload's super
     * call forwards here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_PHONE -> PhoneInputHolder(parent, callback)
        VIEW_TYPE_COUNTRY -> PhoneNumberHolder(parent, callback)
        VIEW_TYPE_CODE -> CodeEntryHolder(parent, callback)
        VIEW_TYPE_RECEIVE_CALL -> ReceiveCallHolder(parent, callback)
        else -> error("no such view type")
    }

    class PhoneItem(val phone:String, @StringRes val error: Int? = null)
    class CountryItem(val phoneFormatData: PhoneFormatData, val country: Country, val newPhone: String, val needClearNumber:Boolean, val error: String?)
    /**
     * A codeTimerSec of -1 tells a payload bind to leave the timer alone.
     */
    class CodeItem(val yourPhone: String, val quasaRex: QuasaRex, val codeTimerSec: Int, val receiveCallPhone:String, val isReceiveCallExpired: Boolean, val error: String? = null)

    /**
     * Among the holders shown, CodeEntryHolder calls the switch and code methods, PhoneInputHolder
     * calls onPhoneSubmitted, and PhoneNumberHolder calls onPhoneChanged, onPhoneConfirmed and
     * onCallRequested.
     */
    interface Callback {
        fun onPhoneSubmitted(lastDigits: String)
        fun onPhoneChanged(newPhone: String)
        fun onSwitchToSms()
        fun onSwitchToVoice()
        fun onCodeSubmitted(code: String)
        fun onChangePhone()
        fun onPhoneConfirmed()
        fun onCallRequested()
        fun onCancel()
    }

    companion object {
        private const val VIEW_TYPE_PHONE = 1
        private const val VIEW_TYPE_COUNTRY = 2
        private const val VIEW_TYPE_CODE = 3
        private const val VIEW_TYPE_RECEIVE_CALL = 4
    }
}
