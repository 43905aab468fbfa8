/*
 * Shows a RecyclerView list that mixes header markers with authentication-activity records, and
 * hands a tapped record to the callback given at construction. All items sit in one list of Any.
 * getItemViewType turns each item's class into view type 0 or 1, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills only record holders. addItems, replaceItem and
 * clearItems each change the list and then send the matching change notice.
 */
package authactivity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.AuthActivityData

internal class AuthActivityAdapter(
    private val callback: (AuthActivityData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Marker with no data: an instance in the list gets view type 0 and is shown by a
     * HeaderViewHolder.
     */
    class HeaderItem

    private var items: ArrayList<Any> = arrayListOf()

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The range starts at the old size, so 3 existing items plus 2 new ones give a notice for
        // positions 3 and 4.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun replaceItem(position: Int, item: Any) {
        // An out-of-range position is ignored, and no notice is sent.
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            items.add(position, item)
            notifyItemChanged(position)
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 0 - header, 1 - auth activity record
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderItem -> 0
            is AuthActivityData -> 1
            else -> error("wrong item for position = $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is AuthActivityViewHolder -> holder.bind(item as AuthActivityData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> return HeaderViewHolder(parent)
            1 -> return AuthActivityViewHolder(parent, callback)
            else -> error("no such view type")
        }
    }
}
