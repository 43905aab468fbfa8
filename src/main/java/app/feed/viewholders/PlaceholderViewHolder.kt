/*
 * Inflates the feed placeholder layout for a row that has nothing to bind.
 */
package app.feed.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2

class PlaceholderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedPlaceholder, parent, false)
)
