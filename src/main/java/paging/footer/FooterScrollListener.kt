/*
 * On the first scroll, checks whether every item, including the last one, is fully visible; if so
 * and the last item is a VisibilityItem, that item is removed and the footer view shown, otherwise
 * the last item is replaced.
 */
package paging.footer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import faq.adapter.FaqAdapter

class FooterScrollListener(
    private val adapter: FaqAdapter,
    private val vFooter: View
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Detaching comes before the early return, so the check runs only once, even without a
        // LinearLayoutManager.
        recyclerView.removeOnScrollListener(this)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()
        // The last adapter position is treated as the footer slot, so the list needs at least one
        // item.
        val footerIndex = adapter.items.size - 1
        val lastItem = adapter.items[footerIndex]

        if (firstVisibleIndex == 0 && lastVisibleIndex == footerIndex && lastItem is FaqAdapter.VisibilityItem) {
            // Adapter changes are posted to the footer view's queue instead of being made inside
            // this scroll callback.
            vFooter.post { removeAt(lastVisibleIndex) }

            vFooter.visibility = View.VISIBLE
        } else {
            vFooter.post { replaceWithLoading(footerIndex) }
        }
    }

    private fun removeAt(index: Int) {
        adapter.removeItem(index)
    }

    private fun replaceWithLoading(index: Int) {
        val list = adapter.items

        list.removeAt(index)
        list.add(index, FaqAdapter.VisibilityItem(true))

        // Only the replaced position is notified.
        adapter.notifyItemChanged(index)
    }
}
