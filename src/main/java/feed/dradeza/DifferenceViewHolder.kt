/*
 * Renders two captions, one for the position change and one for the rating difference. Each number
 * is formatted into a string resource, and a ForegroundColorSpan colors only the inserted number.
 * bind computes both from the item and sets the position caption first, then the rating caption.
 */
package feed.dradeza

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3

class DifferenceViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_best_authors_difference, parent, false)) {

    private val positionView = itemView.findViewById<TextView>(ResourceIds2.tv_position_change)
    private val differenceView = itemView.findViewById<TextView>(ResourceIds2.tv_rating_difference)

    private fun bindRatingDifference(ctx: Context, difference: String) {
        val ratingString = ctx.getString(ResourceIds3.first_label_user_rating_best_authors, difference)
        val bestBorderColor = ContextCompat.getColor(ctx, DimenIds.rating_positive)
        val ssb = SpannableString(ratingString)
        // Searches from the end, so if the same characters also appear earlier in the formatted
        // text, only the last occurrence is colored.
        val ratingStartIdx = ratingString.lastIndexOf(difference)
        // The span covers [start, start + length), exactly the inserted number; a difference of
        // "12.5" at index 10 colors characters 10 to 13.
        ssb.setSpan(
                ForegroundColorSpan(bestBorderColor),
                ratingStartIdx,
                ratingStartIdx + difference.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        differenceView.text = ssb
    }

    private fun bindPositionChange(ctx: Context, position: String) {
        val positionString = ctx.getString(ResourceIds3.second_label_user_rating_best_authors, position)
        val badBorderColor = ContextCompat.getColor(ctx, DimenIds.position_highlight)
        val ssb = SpannableString(positionString)
        // Unlike the rating caption, this takes the first occurrence of the number in the
        // formatted text.
        val ratingStartIdx = positionString.indexOf(position)
        ssb.setSpan(
                ForegroundColorSpan(badBorderColor),
                ratingStartIdx,
                ratingStartIdx + position.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        positionView.text = ssb
    }

    fun bind(item: DradeZaAdapter.DifferenceItem) {
        val ctx = itemView.context
        // Double.toString always keeps a decimal part, so a difference of 12 is shown as "12.0",
        // while the Int position shows as "3".
        bindPositionChange(ctx, item.getPosition().toString())
        bindRatingDifference(ctx, item.getDifference().toString())
    }
}
