/*
 * Rebinds every row from `position` to the end of the list, with payload 1.
 */
package app.feeds.create

import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class RangeChangedRunnable(
    private val activity: CreatePostActivity,
    private val position: Int,
) : Runnable {
    override fun run() {
        val adapter = activity.adapter
        // For example, with 5 items and position 2, the count is 3, so rows 2, 3 and 4 are
        // rebound.
        val count = adapter.items.size - position
        adapter.notifyItemRangeChanged(
            position,
            count,
            1
        )
    }
}
