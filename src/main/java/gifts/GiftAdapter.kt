/*
 * Feeds a RecyclerView a mixed list of gift-count rows and gift entries. Items sit untyped in one
 * list; getItemViewType maps GiftCountItem to 0 and GiftItem to 1, onCreateViewHolder builds the
 * matching holder from that code, and the payload overload of onBindViewHolder casts the item
 * back. The add, replace, remove and clear methods change the list and then send the matching
 * notification, so RecyclerView positions stay in step.
 */
package gifts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Gender

class GiftAdapter(
    private val columnCount: Int,
    private val callback: GiftCallback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {}

    private val items = mutableListOf<Any>()

    override fun getItemCount() = items.size

    /**
     * Any other item class throws here, so callers may pass only GiftCountItem or GiftItem.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when(item) {
            is GiftCountItem -> 0
            is GiftItem -> 1
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    /**
     * Left empty because RecyclerView invokes the payload overload below, which does all binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        when(holder) {
            is GiftCountHolder -> {
                holder.bind(item as GiftCountItem)
            }
            is GiftViewHolder -> {
                holder.bind(item as GiftItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GiftCountHolder(parent)
            1 -> GiftViewHolder(parent, columnCount, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The start index is computed after adding: with three items and two added, size becomes 5
        // and the range starts at 3, count 2.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    /**
     * An out-of-range index is silently ignored. The remove and re-insert at one index amounts to
     * replacing that slot.
     */
    fun replaceItem(index: Int, item: Any) {
        if (index >= 0 && index < items.size) {
            items.removeAt(index)
            items.add(index, item)
            notifyItemChanged(index)
        }
    }

    fun clearItems() {
        items.clear()
        // Every position is invalidated at once, since no range remains to report.
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        if (index >= 0 && index < items.size) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    class GiftCountItem(val count: Int)

    class GiftItem(
        val gift: GiftData,
        private val myProfile: Boolean,
        val userName: String,
        val gender: Gender
    ) {
        /**
         * Exposes the private flag read-only.
         */
        val isMyProfile: Boolean
            get() = myProfile
    }

    interface GiftCallback {
        fun onUserOpen(userId: Long)
        fun onGiftOpen(giftId: Long)
        fun onGiftDelete(giftId: Long)
    }
}
