/*
 * On each event, scrolls the feed list back to its first item. If the view tracked by the chips
 * scroll behavior is hidden, it also animates that view back in.
 */
package feeds

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior

internal class ScrollToTopObserver(
    @JvmField val feedFragment: FeedsFragment,
) : Observer<Void?> {

    override fun onChanged(value: Void?) {
        val recycler = feedFragment.feedsRecyclerView
        (recycler.layoutManager as LinearLayoutManager).scrollToPosition(0)
        val behavior: ScrollAwareChipsBehavior = feedFragment.scrollAwareChipsBehavior
        val view: View? = behavior.scrolledView
        // Only a view that exists and is not visible is animated, and the screen density is passed
        // in with it.
        if (view != null && view.visibility != View.VISIBLE) {
            behavior.animateVisibility(view, view.resources.displayMetrics.density)
        }
    }
}
