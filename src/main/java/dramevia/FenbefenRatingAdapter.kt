/*
 * Holds a mixed list of rating rows (country header, score, period selector and user) and maps
 * each item class to a view type and a holder. getItemViewType turns the item's class into a
 * number, onCreateViewHolder turns that number back into the matching holder, and onBindViewHolder
 * casts the item to the class that holder expects. These three mappings must stay in step. Every
 * holder gets the one RatingCallback passed in and reports its clicks to it. Items are only
 * appended or cleared all at once.
 */
package dramevia

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenbefen.GenderAgeGroup
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser

class FenbefenRatingAdapter(private val callback: RatingCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are typed Any, so the list accepts any object. Only the four nested item classes
     * can be laid out, and any other element makes getItemViewType throw.
     */
    private var items = ArrayList<Any>()

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The start index is computed after addAll. With 3 existing rows and 2 new ones, the size
        // becomes 5, so the insert is reported at index 3 with a count of 2. An empty list reports
        // a zero-length range.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun clearItems() {
        items.clear()
        // Every row is removed, so a full data-set change is reported and no single range is used.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The numbers 0 to 3 must match the branches of onCreateViewHolder.
        return when {
            item is CountryItem -> {
                0
            }
            item is ScoreItem -> {
                1
            }
            item is PeriodItem -> {
                2
            }
            item is UserItem -> {
                3
            }
            else -> {
                // Any element that is not one of the four item classes ends here and fails the
                // layout pass.
                throw IllegalStateException("item is null for position = $position")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // The cast in each branch fails with a ClassCastException if the item class and holder
        // type ever disagree. The when has no else, so any other holder type is left unbound.
        when (holder) {
            is CountryHeaderViewHolder -> {
                holder.bind(data as CountryItem)
            }
            is ScoreViewHolder -> {
                holder.bind(data as ScoreItem)
            }
            is PeriodViewHolder -> {
                holder.bind(data as PeriodItem)
            }
            is UserViewHolder -> {
                holder.bind(data as UserItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                CountryHeaderViewHolder(parent, callback)
            }
            1 -> {
                ScoreViewHolder(parent, callback)
            }
            2 -> {
                PeriodViewHolder(
                    parent,
                    callback
                )
            }
            3 -> {
                UserViewHolder(
                    parent,
                    callback
                )
            }
            else -> {
                throw IllegalStateException("no such view type")
            }
        }
    }

    /**
     * The owner of the adapter implements this. The score and country holders call onMoreClicked,
     * the period holder calls onPeriodClicked and onAnchorClicked, and the user holder calls
     * onUserClicked.
     */
    interface RatingCallback {
        fun onUserClicked(userId: Long)
        fun onPeriodClicked(period: GetFenbefenRatingCommand.SearchPeriod)
        fun onMoreClicked()
        fun onAnchorClicked(anchorView: View)
    }

    class CountryItem(
        val difference: Int,
        val position: Int,
        val listType: GenderAgeGroup,
        val country: Country
    )

    class ScoreItem(
        val score: Int
    )

    class PeriodItem(
        val period: GetFenbefenRatingCommand.SearchPeriod,
        val type: GenderAgeGroup
    )

    class UserItem(
        val user: FenbefenRatingUser
    )

    companion object
}
