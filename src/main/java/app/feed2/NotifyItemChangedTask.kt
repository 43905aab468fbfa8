/*
 * Notifies the adapter that the item at one position changed, passing 111 as the change payload.
 */
package app.feed2

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class NotifyItemChangedTask(private val position: Int, private val activity: EditPostActivity) :
    Runnable {

    override fun run() {
        activity.adapter
            .notifyItemChanged(position, 111)
    }
}
