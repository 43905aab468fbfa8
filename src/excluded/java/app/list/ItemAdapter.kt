/*
 * Holds a mixed list of text rows, media upload states and interest titles for a RecyclerView, and
 * picks a holder type from each item's class. Every insert, add, replace and remove changes the
 * list, tells RecyclerView which positions changed, and then passes the whole list to the
 * callback. EditTextHolder reads the same list object through a lambda and changes TextItem text
 * in place.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed3.ItemListener
import app.feed3.PhotoViewHolder
import app.media.MediaUploadState

class ItemAdapter(
    private val columnCount: Int,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    class TextItem(
        private var text: String = ""
    ) {
        fun getText(): String {
            return text
        }

        fun setText(text: String) {
            this.text = text
        }
    }

    class InterestItem(private val interest: String) {
        fun getInterest(): String {
            return interest
        }
    }

    interface Callback : ItemListener {
        fun onAddClicked()
        fun onItemsChanged(items: List<Any>)
        fun onDeleteRequested(adapterPosition: Int)
    }

    private var items = arrayListOf<Any>()

    fun insertItem(item: Any, position: Int) {
        // Allows a position equal to size, which appends; any other out-of-range position is
        // ignored silently.
        if (position in 0..items.size) {
            items.add(position, item)
            notifyItemInserted(position)
            callback.onItemsChanged(items)
        }
    }

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The inserted range starts at the old size, e.g. 3 items plus 2 new ones gives start 3
        // and count 2.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
        callback.onItemsChanged(this.items)
    }

    /**
     * Replaces the item at position [position] with [item]
     * and reports the changed list to the callback.
     */
    fun replaceItem(item: Any, position: Int) {
        if (position in 0..items.size - 1) {
            items.removeAt(position)
            items.add(position, item)
            notifyItemChanged(position)
            callback.onItemsChanged(items)
        }
    }

    /**
     * Returns the live list itself, so changes made through it send no notifications.
     */
    fun getItems(): ArrayList<Any> {
        return items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // View types 0, 1 and 2 must match the cases in onCreateViewHolder.
        return when (items[position]) {
            is TextItem -> 0
            is MediaUploadState -> 1
            is InterestItem -> 2
            else -> throw IllegalStateException("no such itemViewType for position = $position")
        }
    }

    fun removeItem(position: Int) {
        if (position in 0..items.size - 1) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // When two items remain, position 1 is rebound so its holder can refresh anything that
            // depends on the item count.
            if (items.size == 2) {
                notifyItemChanged(1)
            }
            callback.onItemsChanged(items)
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val item = items[position]
        if (holder is EditTextHolder) {
            // A FOCUS payload only focuses the field and keeps its text; no payload or any other
            // payload rebinds fully.
            if (payloads.isEmpty() || payloads[0] != EditTextHolder.FOCUS) {
                holder.bind(item as ItemAdapter.TextItem)
            }
            else {
                holder.focus()
            }
        } else if (holder is PhotoViewHolder){
            holder.bind(item as MediaUploadState)
        } else if (holder is TitleHolder) {
            holder.bind(item as ItemAdapter.InterestItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> EditTextHolder(parent, callback) {items}
            1 -> PhotoViewHolder(parent, columnCount, callback)
            2 -> TitleHolder(parent, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }
}
