/*
 * Notifies the adapter that every item from index to the end changed, with payload 1. For example,
 * 10 items and index 3 give a range starting at 3 with count 7.
 */
package app.feed2

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class NotifyRangeChangedTask(private val index: Int, private val activity: EditPostActivity) :
    Runnable {

    override fun run() {
        val adapter = activity.adapter
        val count = adapter.items.size
        adapter.notifyItemRangeChanged(
            index,
            count - index,
            1
        )
    }
}
