/*
 * Applies a new list of posts to the share post adapter with DiffUtil, so only changed rows are
 * updated; a null list empties the adapter.
 */
package feeds

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil

class SharePostsObserver(val fragment: SharePostFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        var posts = o as List<Any?>?
        val adapter = fragment.sharePostAdapter
        if (posts == null) {
            posts = emptyList()
        }
        // The diff is computed before items is replaced, while the adapter still holds the old
        // list, and dispatched after, so the adapter already reports the new list when notified.
        val diffResult = DiffUtil.calculateDiff(SharePostDiffCallback(adapter, posts))
        adapter.items = posts
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
