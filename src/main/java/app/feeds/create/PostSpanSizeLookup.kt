/*
 * Sets how many grid columns each create-post row spans, based on its view type.
 */
package app.feeds.create

import androidx.recyclerview.widget.GridLayoutManager
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class PostSpanSizeLookup(
    private val activity: CreatePostActivity,
    private val spanCount: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val itemCount = activity.adapter.items.size
        // Positions past the item list, if the adapter shows any, take the full row.
        return if (position >= itemCount) {
            spanCount
        } else {
            when (activity.adapter.getItemViewType(position)) {
                // View types 0 and 1 fill the whole row. Type 2 takes one column, so with a span
                // count of 3, three type-2 items share a row.
                0, 1 -> spanCount
                2 -> 1
                else -> -1
            }
        }
    }
}
