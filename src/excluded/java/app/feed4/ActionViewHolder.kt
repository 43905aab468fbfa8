/*
 * Inflates the feed action row and sends each tap on its button to the adapter callback's
 * onAddClicked; it holds no item data, so the adapter never binds it.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

class ActionViewHolder(parent: ViewGroup, callback: FeedAdapter.AdapterCallback) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.feedActionItem, parent, false)
) {
    private val actionButton: Button = itemView.findViewById(ResourceIds2.actionButton)

    init {
        actionButton.setOnClickListener { callback.onAddClicked() }
    }
}
