/*
 * Keeps the ordered blocks of a post under edit (text, media and theme items) in one list and
 * shows each block with its own view holder. insertItem and removeItem change the list, notify the
 * RecyclerView, and then pass the whole list to the activity through onItemsChanged. All binding
 * happens in the payload overload of onBindViewHolder. The text holders' watchers write edits back
 * into the TextPostItem objects held here.
 */
package st

import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import nt.ItemListener
import nt.MediaPostViewHolder
import app.events2.MediaItem
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class PostEditAdapter(
    val maxImages: Int,
    val activity: EditPostActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed list. Every element must be a TextPostItem, MediaItem or ThemePostItem, or
     * getItemViewType throws.
     */
    val items = ArrayList<Any>()

    fun insertItem(index: Int, item: Any) {
        // An index equal to size appends at the end. An index out of range is ignored and sends no
        // notification and no onItemsChanged.
        if (index >= 0 && index <= items.size) {
            items.add(index, item)
            notifyItemInserted(index)

            activity.onItemsChanged(items)
        }
    }

    fun removeItem(index: Int) {
        if (index >= 0 && index < items.size) {
            items.removeAt(index)
            notifyItemRemoved(index)
            // When exactly two items remain, the item now at position 1 is rebound; for example,
            // removing one of three items refreshes the second one left.
            if (items.size == 2) {
                notifyItemChanged(1)
            }

            activity.onItemsChanged(items)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TextPostItem -> 0
            is MediaItem -> 1
            is ThemePostItem -> 2
            else -> throw IllegalStateException("no such itemViewType for position = $position")
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which handles both full
     * binds (empty payloads) and partial ones.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // do nothing
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TextPostViewHolder(parent, activity, this)
            1 -> MediaPostViewHolder(parent, maxImages, activity)
            2 -> ThemePostViewHolder(parent, activity)
            else -> throw IllegalStateException("no such view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]

        when (holder) {
            is TextPostViewHolder -> {
                // The PAYLOAD_ADD_NEW_TEXT update only focuses the field and opens the keyboard,
                // keeping the typed text. Any other payload, or a full bind, reloads the text from
                // the item.
                if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_ADD_NEW_TEXT) {
                    holder.editText.apply {
                        requestFocus()
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                    }
                } else {
                    holder.bind(item as TextPostItem)
                }
            }
            is MediaPostViewHolder -> {
                holder.bind(item as MediaItem)
            }
            is ThemePostViewHolder -> {
                holder.bind(item as ThemePostItem)
            }
        }
    }

    /**
     * Callbacks the edit screen implements. The activity passed to this adapter is handed to the
     * text holders' watcher and key listener as this type.
     */
    interface PostEditListener : ItemListener {
        fun onDeleteItem(index: Int)
        fun onAddItem()
        fun onItemsChanged(items: List<Any>)
    }

    class TextPostItem {
        var text: String = ""
    }

    class ThemePostItem {
        var theme: String? = null
    }

    companion object {
        const val PAYLOAD_ADD_NEW_TEXT = 111
    }
}
