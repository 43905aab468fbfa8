/*
 * Shows the score from a ScoreItem as a plain integer and sends taps on its more button to
 * onMoreClicked, the same callback the country header uses.
 */
package dramevia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

class ScoreViewHolder(
    parent: ViewGroup,
    callback: FenbefenRatingAdapter.RatingCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemSympathyRatingScore, parent, false)
) {
    private val valueText = itemView.findViewById<TextView>(ResourceIds2.ratingScoreValueText)

    private val moreButton = itemView.findViewById<TextView>(ResourceIds2.ratingMoreButton)

    init {
        // The listener is fixed at creation and uses no item data. bind only replaces the score
        // text.
        moreButton.setOnClickListener { callback.onMoreClicked() }
    }

    fun bind(data: FenbefenRatingAdapter.ScoreItem) {
        valueText.text = data.score.toString()
    }
}
