/*
 * Observes the index of a removed item and drops that row from the create-post adapter's list.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class ItemRemovedObserver(
    private val activity: CreatePostActivity,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val index = value as Int?
        if (index != null) {
            // A null index or an index outside the list is ignored, so a stale index cannot throw.
            val position = index
            val adapter = activity.adapter
            val items = adapter.items
            if (position in 0..<items.size) {
                items.removeAt(position)
                adapter.notifyItemRemoved(position)
                // When two items remain after the removal, the row at position 1 is also rebound.
                if (items.size == 2) {
                    adapter.notifyItemChanged(1)
                }
                adapter.activity.updateSubmitState()
            }
        }
    }
}
