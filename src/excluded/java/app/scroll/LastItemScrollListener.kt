/*
 * Runs once, on the first scroll event after it is attached: it detaches itself, checks whether
 * position 0 through the last adapter item are all visible and the last item is the footer, and
 * then posts either a ScrollToLastAction or a ShowLastItemAction to the bottom view. Only in the
 * second case does it make the bottom view visible.
 */
package app.scroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqSectionsAdapter

class LastItemScrollListener(
    val adapter: FaqSectionsAdapter,
    val bottomView: View,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // Removing the listener before any check means the decision is taken only once; even the
        // early return below leaves it detached.
        recyclerView.removeOnScrollListener(this)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // The last adapter index is compared with the last visible position, so both must count
        // the same items.
        val lastAdapterPosition = adapter.items.size - 1
        val lastItem = adapter.items[lastAdapterPosition]
        // The bottom view is shown only when the whole list fits on screen and ends with the footer item.
        if (firstVisiblePosition != 0 || lastVisiblePosition != lastAdapterPosition || lastItem !is FaqSectionsAdapter.FooterItem) {
            bottomView.post(ScrollToLastAction(this, lastAdapterPosition))
        } else {
            // The view is made visible at once, while the posted action runs later on the view's
            // message queue.
            bottomView.post(ShowLastItemAction(this, lastVisiblePosition))
            bottomView.visibility = View.VISIBLE
        }
    }
}
