/*
 * Observes LiveData with one of two meanings chosen by `kind`.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import app.feeds.adapter.PostAdapter
import app.settings2.MyFeedsFragment
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class ListUpdateObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                val contents = value as List<Any>?
                if (contents != null) {
                    // New items are appended; a null list adds nothing but still schedules the
                    // refresh below.
                    PostAdapter.addItems(activity.adapter, contents)
                }
                // After 100 ms, ItemRefreshOrDownloadRunnable rebinds the last text item in the
                // list.
                activity.binding.rvCreatePost.postDelayed(
                    ItemRefreshOrDownloadRunnable(activity, 0),
                    100L
                )
            }

            else -> {
                val fragment = target as MyFeedsFragment
                val enabled = value as Boolean?
                if (enabled == true) {
                    fragment.binding!!.rvMyFeeds.addOnScrollListener(fragment.LoadMoreListener())
                } else {
                    fragment.binding!!.rvMyFeeds.clearOnScrollListeners()
                }
            }
        }
    }
}
