/*
 * Inflates the row with the user's own rating and keeps its caption, value and bottom spacer
 * views; the adapter sets the caption per period, colors the value by sign and hides the spacer on
 * request.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class MyRatingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_my_author_rating, parent, false)
) {
    val yourRating: TextView = itemView.findViewById(R.id.tvYourRating)
    val rating: TextView = itemView.findViewById(R.id.tvRating)
    val bottomSpace: View = itemView.findViewById(R.id.vBottomExtraSpace)
}
