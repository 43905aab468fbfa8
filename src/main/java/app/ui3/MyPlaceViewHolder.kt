/*
 * Inflates the row showing the user's place and the points still needed to reach the top, keeping
 * both text views for the adapter to fill with colored text.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class MyPlaceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_my_author_place, parent, false)
) {
    val yourPlace: TextView = itemView.findViewById(R.id.tvYourPlace)
    val upToTopNotEnough: TextView = itemView.findViewById(R.id.tvUpToTopNotEnough)
}
