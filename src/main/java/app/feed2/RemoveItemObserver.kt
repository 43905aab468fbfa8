/*
 * Removes the adapter item at each emitted index using the adapter's removeItem. A null emission
 * does nothing.
 */
package app.feed2

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class RemoveItemObserver(private val activity: EditPostActivity) :
    Observer<Int?> {

    override fun onChanged(index: Int?) {
        if (index != null) {
            activity.adapter.removeItem(index)
        }
    }
}
