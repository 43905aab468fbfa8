/*
 * Sets grid span sizes by adapter view type. Types 0 and 2 span the full row and type 1 takes one
 * cell.
 */
package app.feed2

import androidx.recyclerview.widget.GridLayoutManager
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class PostSpanSizeLookup(private val spanCount: Int, private val activity: EditPostActivity) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(pos: Int): Int {
        val viewType = activity.adapter.getItemViewType(pos)
        val count = spanCount
        return when (viewType) {
            0 -> count
            // With spanCount 3, type-1 items sit three to a row.
            1 -> 1
            2 -> count
            else -> -1
        }
    }
}
