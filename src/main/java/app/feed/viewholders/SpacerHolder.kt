/*
 * Inflates an empty spacer row for the comments list and sets its minimum height from each bound
 * SpaceItem.
 */
package app.feed.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.comments.CommentsAdapter
import resources.LayoutRes2
import resources.ResourceIds3

class SpacerHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemSpacer, parent, false)
) {

    private val spacer = itemView.findViewById<ViewGroup>(ResourceIds3.spacer)

    fun bind(data: CommentsAdapter.SpaceItem){
        // Height is given in dp and converted to pixels
        val factor = itemView.resources.displayMetrics.density
        // toInt truncates, so height 10 at density 2.625 gives 26.25 and becomes 26 px.
        spacer.minimumHeight = (data.height * factor).toInt()
    }

}
