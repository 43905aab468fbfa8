/*
 * Appends each emitted list to the end of the adapter's items, notifies that inserted range, and
 * passes the grown list to the activity.
 */
package app.feed2

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class AppendItemsObserver(private val activity: EditPostActivity) :
    Observer<List<Any?>?> {

    override fun onChanged(list: List<Any?>?) {
        val adapter = activity.adapter
        // A null emission becomes empty, so nothing is added and a zero-length insert is notified.
        val content: List<Any?> = list ?: emptyList<Any?>()
        val source = adapter.items
        // The view model's items are never null.
        @Suppress("UNCHECKED_CAST")
        source.addAll(content as List<Any>)
        // The start index is computed after addAll. For example, 5 existing items plus 3 new ones
        // gives start 5 and count 3.
        adapter.notifyItemRangeInserted(
            source.size - content.size, content.size
        )
        adapter.activity.onItemsChanged(source)
    }

}
