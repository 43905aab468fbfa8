/*
 * Holds one mixed list of feed rows (counter items, text items and media upload states), maps each
 * row's class to a view type and a view holder, and reports every insert, replace and remove to
 * Callback2.onItemsChanged with the live list. All binding happens in the payload overload of
 * onBindViewHolder. Text holders read the same list through a lambda, so their edits land directly
 * in the adapter's items.
 */
package app.feed3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaUploadState

class FeedAdapter(
    private val callback: Callback2,
    private val columnCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback2 : ItemListener {
        fun onAddPostClicked()
        fun onItemsChanged(items: List<Any>)
        fun onTextItemsChanged(items: List<Any>)
        fun onEmptyItemBackspace(adapterPosition: Int)
    }

    private var items: ArrayList<Any> = ArrayList()

    /**
     * index defaults to the current end; -1 also appends, with the start taken from itemCount
     * before the add. Any other out-of-range index makes addAll throw.
     */
    fun addItems(addedItems: List<Any>, index: Int = items.size) {
        if (index != -1) {
            items.addAll(index, addedItems)
            notifyItemRangeInserted(index, addedItems.size)
        } else {
            val start = itemCount
            items.addAll(addedItems)
            notifyItemRangeInserted(start, addedItems.size)
        }
        callback.onItemsChanged(items)
    }

    fun insertItem(addedItem: Any, index: Int) {
        // insertItem and the methods below silently ignore bad indexes; insert also accepts size
        // itself, which appends.
        if (index !in 0..items.size) return
        items.add(index, addedItem)
        notifyItemInserted(index)
        callback.onItemsChanged(items)
    }

    fun replaceItem(index: Int, newItem: Any) {
        if (index !in items.indices) return
        items.removeAt(index)
        items.add(index, newItem)
        notifyItemChanged(index)
        callback.onItemsChanged(items)
    }

    fun removeItem(index: Int) {
        if (index !in items.indices) return
        items.removeAt(index)
        notifyItemRemoved(index)
        if (items.size == 2) {
            notifyItemChanged(1) // rebind the item at position 1 so its hint is recalculated
        }
        callback.onItemsChanged(items)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // The numbers returned here must match the cases in onCreateViewHolder; any other item
            // class throws.
            item is CounterItem -> 0
            item is TextItem -> 1
            item is MediaUploadState -> 2
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it reach no notify call.
     */
    fun getAllItems(): ArrayList<Any> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CounterViewHolder(parent, callback)
            1 -> InputViewHolder(parent, callback) { this.items }
            2 -> PhotoViewHolder(parent, columnCount, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does all the
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        when (holder) {
            is CounterViewHolder -> holder.bind(item as CounterItem)
            is InputViewHolder -> if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_FOCUS) {
                holder.focusEditText()
            } else {
                holder.bind(item as TextItem)
            }
            is PhotoViewHolder -> holder.bind(item as MediaUploadState)
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    class TextItem(var text: String = "")

    class CounterItem(val postsTodayLeft: Int)

    companion object {
        private const val PAYLOAD_FOCUS = 111
    }
}
