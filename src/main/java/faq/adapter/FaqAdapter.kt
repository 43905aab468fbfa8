/*
 * Drives a RecyclerView from one mixed list of plain item objects. The class of each item picks a
 * numeric view type, and that number picks the holder. The numbers 0 to 4 must match between
 * getItemViewType and onCreateViewHolder. PlaceholderItem is shown by the sections holder, which
 * gets the optional SectionsCallback.
 */
package faq.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.faq.FaqInfoProvider

class FaqAdapter(private val faqCallback: FaqCallback, private val sectionsCallback: SectionsCallback? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * The backing list itself rather than a copy.
     */
    val items = arrayListOf<Any>()

    /**
     * The inserted range starts at the old size. For example, 3 existing items plus 2 new ones
     * notify positions 3 and 4.
     */
    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    /**
     * A negative index, such as -1, is ignored. An index past the end throws from removeAt.
     */
    fun removeItem(index: Int) {
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    interface FaqCallback {
        fun onFaqClicked(faqInfo: FaqInfoProvider)
    }

    interface SectionsCallback {
        fun onRules()
        fun onContacts()
        fun onPayments()
        fun onSupport()
        fun onDeleteAccount()
        fun onHistory()
    }

    class TitleItem(val title: String)

    class FaqItem(val faqInfo: FaqInfoProvider, val withTopDivider: Boolean)

    class LoadingItem

    class PlaceholderItem

    class VisibilityItem(val isVisible: Boolean = false)

    override fun getItemCount() = items.size

    /**
     * An object of any class other than these five throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is TitleItem -> 0
            item is FaqItem -> 1
            item is PlaceholderItem -> 2
            item is VisibilityItem -> 3
            item is LoadingItem -> 4
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Sections and loading holders have no bind method, so they match no branch and get no
        // data.
        when (holder) {
            is TitleViewHolder -> holder.bind(item as TitleItem)
            is FaqViewHolder -> holder.bind(item as FaqItem)
            is VisibilityViewHolder -> holder.bind(item as VisibilityItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> TitleViewHolder(parent)
        1 -> FaqViewHolder(parent, faqCallback)
        2 -> SectionsViewHolder(parent, sectionsCallback)
        3 -> VisibilityViewHolder(parent)
        4 -> LoadingViewHolder(parent)
        else -> throw IllegalStateException("no such view type")
    }
}
