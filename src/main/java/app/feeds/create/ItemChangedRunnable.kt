/*
 * Rebinds one create-post list row, passing 111 as the change payload.
 */
package app.feeds.create

import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class ItemChangedRunnable(
    private val activity: CreatePostActivity,
    private val position: Int,
) : Runnable {
    override fun run() {
        activity.adapter.notifyItemChanged(position, 111)
    }
}
