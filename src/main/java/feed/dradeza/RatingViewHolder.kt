/*
 * Fills the rating header: the rating number, colored by its sign, a block whose visibility
 * depends on the item's place flag, and a caption for the active period. All three are set on
 * every bind, so nothing carries over when the holder is recycled.
 */
package feed.dradeza

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.client.commands.GetDradeZaCommand

class RatingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_best_authors_rating, parent, false)) {

    private val periodView = itemView.findViewById<TextView>(ResourceIds2.tv_current_period)
    private val ratingView = itemView.findViewById<TextView>(ResourceIds2.tv_rating)
    private val placeView = itemView.findViewById<View>(ResourceIds2.place_data_block)

    private fun loadString(@StringRes res: Int): String {
        return itemView.context.getString(res)
    }

    fun bind(item: DradeZaAdapter.RatingItem) {
        // Strictly below zero: -1.5 gets the negative color, while 0.0 and -0.0 get the positive
        // one.
        if (item.getRating() < 0) {
            ratingView.setTextColor(ContextCompat.getColor(ratingView.context, DimenIds.rating_negative))
        } else {
            ratingView.setTextColor(ContextCompat.getColor(ratingView.context, DimenIds.rating_positive))
        }
        // Double.toString keeps a decimal part, so a rating of 3 shows as "3.0".
        ratingView.setText(item.getRating().toString())
        // GONE also frees the block's space: it is hidden when getWithPlaceData is true and shown
        // when it is false.
        placeView.setVisibility(if (item.getWithPlaceData()) View.GONE else View.VISIBLE)
        periodView.setText(
                when (item.getPeriod()) {
                    GetDradeZaCommand.SearchPeriod.WEEK -> {
                        loadString(ResourceIds3.label_current_period_best_authors_week)
                    }
                    GetDradeZaCommand.SearchPeriod.MONTH -> {
                        loadString(ResourceIds3.label_current_period_best_authors_month)
                    }
                    GetDradeZaCommand.SearchPeriod.TOTAL -> {
                        loadString(ResourceIds3.label_current_period_best_authors_total)
                    }
                }
        )
    }
}
