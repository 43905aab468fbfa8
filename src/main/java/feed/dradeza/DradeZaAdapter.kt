/*
 * Holds a mixed list of four item kinds and picks a holder for each. getItemViewType maps the item
 * class to 0–3, onCreateViewHolder maps that number back to a holder class, and onBindViewHolder
 * casts the item by the holder's type, so these three mappings must stay in step. Every change to
 * the list is reported to the listener with the adapter's own list.
 */
package feed.dradeza

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.data.feed.FeedAuthor

class DradeZaAdapter(private val callback: AuthorClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One listener serves two roles: the period and author holders report taps through it, and the
     * adapter reports list changes through it.
     */
    interface AuthorClickListener {
        fun onPeriodChanged(period: GetDradeZaCommand.SearchPeriod)
        fun onAuthorClick(userId: Long)
        fun onItemsChanged(items: List<Any>)
    }

    /**
     * Typed as Any, but getItemViewType throws for anything other than the four item classes
     * below.
     */
    private var items = ArrayList<Any>()

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The parameter shadows the field, so items.size is the count just added; with 3 existing
        // and 2 new, the range starts at 5 - 2 = 3 with a count of 2.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
        // Passes the live ArrayList itself, so later addItems or clear calls change what the
        // listener holds.
        callback.onItemsChanged(this.items)
    }

    fun clear() {
        items.clear()
        // Everything is removed, so a full refresh replaces any range notification.
        notifyDataSetChanged()
        callback.onItemsChanged(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is RatingItem) {
            0
        } else if (item is DifferenceItem) {
            1
        } else if (item is PeriodItem) {
            2
        } else if (item is AuthorItem) {
            3
        } else {
            // Reached for null and for any object that is not one of the four item classes.
            throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts below succeed only while the view type for this position still matches the
        // holder made for it.
        if (holder is RatingViewHolder) {
            holder.bind(item as RatingItem)
        } else if (holder is DifferenceViewHolder) {
            holder.bind(item as DifferenceItem)
        } else if (holder is PeriodViewHolder) {
            holder.bind(item as PeriodItem)
        } else if (holder is AuthorViewHolder) {
            holder.bind(item as AuthorItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These numbers must match the ones returned by getItemViewType.
        return when (viewType) {
            0 -> {
                RatingViewHolder(parent)
            }
            1 -> {
                DifferenceViewHolder(parent)
            }
            2 -> {
                PeriodViewHolder(parent, callback)
            }
            3 -> {
                AuthorViewHolder(parent, callback)
            }
            else -> {
                throw IllegalStateException("no such view type")
            }
        }
    }

    class DifferenceItem(private val position: Int, private val difference: Double) {
        fun getPosition(): Int {
            return position
        }

        fun getDifference(): Double {
            return difference
        }
    }

    class RatingItem(private val rating: Double, private val activePeriod: GetDradeZaCommand.SearchPeriod, withPlaceData: Boolean) {
        private val withPlaceData: Boolean
        fun getRating(): Double {
            return rating
        }

        fun getPeriod(): GetDradeZaCommand.SearchPeriod {
            return activePeriod
        }

        fun getWithPlaceData(): Boolean {
            return withPlaceData
        }

        /**
         * withPlaceData is a plain constructor parameter; it is copied here into the private field
         * that getWithPlaceData reads.
         */
        init {
            this.withPlaceData = withPlaceData
        }
    }

    class PeriodItem(private val activePeriod: GetDradeZaCommand.SearchPeriod) {
        fun getPeriod(): GetDradeZaCommand.SearchPeriod {
            return activePeriod
        }
    }

    class AuthorItem(val author: FeedAuthor)

    companion object
}
