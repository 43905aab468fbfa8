/*
 * Backs a best-authors list built from a mixed list of four item classes: the user's rating, the
 * user's place, a period switch and author rows. Each item class maps to a view type number, the
 * number picks the holder class, and binding dispatches on the holder class and casts the item
 * back, so all three mappings must stay in step. The fragment given to the constructor becomes the
 * click target of period and author rows. Callers fill items directly, and nothing here notifies
 * the adapter of changes.
 */
package app.ui3

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.sessionui.DradeZaFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.data.feed.FeedAuthor

class DradeZaAdapter(private val callback: DradeZaFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds objects of the four item classes below; an object of any other class makes
     * getItemViewType throw.
     */
    val items = ArrayList<Any>()

    /**
     * Target of list taps: a period switch tap passes the chosen period and an author tap passes
     * that author's id.
     */
    interface DradeZaCallback {
        fun onPeriodSelected(period: GetDradeZaCommand.SearchPeriod)
        fun onAuthorClick(userId: Long)
    }

    /**
     * When hideExtraSpace is true, the row's bottom spacer view is hidden.
     */
    class RatingItem(val rating: Double, val activePeriod: GetDradeZaCommand.SearchPeriod, val hideExtraSpace: Boolean)
    class PlaceItem(val place: Int, val pointsToTop: Double)
    class PeriodItem(val activePeriod: GetDradeZaCommand.SearchPeriod)
    class AuthorItem(val author: FeedAuthor)

    override fun getItemCount() = items.size

    /**
     * The numbers 0 to 3 returned here must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is RatingItem -> 0
            is PlaceItem -> 1
            is PeriodItem -> 2
            is AuthorItem -> 3
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> MyRatingViewHolder(parent)
            1 -> MyPlaceViewHolder(parent)
            2 -> PeriodViewHolder(parent, callback)
            3 -> BestAuthorViewHolder(parent, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * The cast of each item relies on getItemViewType having chosen this holder class for the same
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is MyRatingViewHolder -> {
                val ratingItem = item as RatingItem
                ratingItem.rating.also {
                    // Negative ratings show red, zero and positive ones green: -2.5 is red and 0.0
                    // is green.
                    val color = if (it < 0) R.color.taborRedTextColor else R.color.taborGreenTextColor
                    holder.rating.setTextColor(holder.rating.context.getColor(color))
                    // Double.toString is used, so a rating of 3 shows as "3.0".
                    holder.rating.text = it.toString()
                }
                holder.bottomSpace.isVisible = !ratingItem.hideExtraSpace
                // This when is used as a value, so it must cover every period; adding a new period
                // stops compilation here until it gets a case.
                holder.yourRating.text = when (ratingItem.activePeriod) {
                    GetDradeZaCommand.SearchPeriod.WEEK -> {
                        holder.itemView.context.getString(R.string.best_authors_your_rating_week)
                    }
                    GetDradeZaCommand.SearchPeriod.MONTH -> {
                        holder.itemView.context.getString(R.string.best_authors_your_rating_month)
                    }
                    GetDradeZaCommand.SearchPeriod.TOTAL -> {
                        holder.itemView.context.getString(R.string.best_authors_your_rating)
                    }
                }
            }
            is MyPlaceViewHolder -> {
                val placeItem = item as PlaceItem
                val placeString = holder.itemView.context.getString(R.string.best_authors_your_place, placeItem.place.toString())
                val color = holder.itemView.context.getColor(R.color.taborRed)
                val spannable = SpannableString(placeString)
                // Colors the first occurrence of the place number in the formatted text; for place
                // 5 the span covers the single character "5".
                val start = placeString.indexOf(placeItem.place.toString())
                spannable.setSpan(ForegroundColorSpan(color), start, start + placeItem.place.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.yourPlace.text = spannable
                val pointsString = holder.itemView.context.getString(R.string.best_authors_up_to_top_not_enough, placeItem.pointsToTop.toString())
                val colorGreen = holder.itemView.context.getColor(R.color.taborGreenTextColor)
                val spannableGreen = SpannableString(pointsString)
                // Colors the last occurrence of the points text, so for 12.5 the span covers the
                // last "12.5" in the string.
                val startGreen = pointsString.lastIndexOf(placeItem.pointsToTop.toString())
                spannableGreen.setSpan(
                    ForegroundColorSpan(colorGreen),
                    startGreen,
                    startGreen + placeItem.pointsToTop.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.upToTopNotEnough.text = spannableGreen
            }
            is PeriodViewHolder -> {
                val periodItem = item as PeriodItem
                // Each label is marked active only when its period matches, so exactly one of the
                // three is highlighted.
                PeriodViewHolder.setLabel(
                    holder.itemView.context,
                    holder.weekView,
                    R.string.best_authors_week,
                    periodItem.activePeriod == GetDradeZaCommand.SearchPeriod.WEEK
                )
                PeriodViewHolder.setLabel(
                    holder.itemView.context,
                    holder.monthView,
                    R.string.best_authors_month,
                    periodItem.activePeriod == GetDradeZaCommand.SearchPeriod.MONTH
                )
                PeriodViewHolder.setLabel(
                    holder.itemView.context,
                    holder.totalView,
                    R.string.best_authors_total,
                    periodItem.activePeriod == GetDradeZaCommand.SearchPeriod.TOTAL
                )
            }
            is BestAuthorViewHolder -> {
                // Stored on the holder so its click listener reports this author's id.
                holder.data = item as AuthorItem
                holder.data.author.apply {
                    holder.flag.setCountry(country)
                    holder.city.setCityName(city)
                    holder.name.setUserName(username, gender)
                    holder.avatar.loadImage(this.avatar.url())
                    holder.age.text = age.toString()
                    holder.rating.text = rating.toString()
                    // "position" alone would resolve to the adapter position parameter
                    holder.place.text = this.position.toString()
                }
            }
        }
    }

}
