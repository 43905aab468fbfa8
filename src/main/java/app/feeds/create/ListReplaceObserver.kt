/*
 * Observes a full item list and replaces the adapter's contents with it.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import app.feeds.adapter.PostAdapter
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class ListReplaceObserver(
    private val activity: CreatePostActivity,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val adapter = activity.adapter
        adapter.items.clear()
        // The clear is announced before the new items are added, and a null value leaves the list
        // empty.
        adapter.notifyDataSetChanged()
        PostAdapter.addItems(activity.adapter, value as List<Any>? ?: emptyList())
    }
}
