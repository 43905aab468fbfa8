package app.feed2

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

/**
 * Replaces the item at the emitted position with the emitted item, notifies that one change, and
 * passes the list to the activity.
 */
class ReplaceItemObserver(private val activity: EditPostActivity) :
    Observer<Pair<Int?, Any?>?> {

    override fun onChanged(o: Pair<Int?, Any?>?) {
        if (o != null) {
            val adapter = activity.adapter
            val `in` = o.second
            val position = o.first!!
            val list = adapter.items
            // Out-of-range positions are ignored. Within range, a null item throws from !!, and a
            // null position throws before this check.
            if (position >= 0 && position < list.size) {
                list.removeAt(position)
                list.add(position, `in`!!)
                adapter.notifyItemChanged(position)
                adapter.activity.onItemsChanged(list)
            }
        }
    }

}
