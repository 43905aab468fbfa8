/*
 * Handles two LiveData streams, chosen by kind. Kind 0 delivers a feed update to FeedsFragment and
 * ends its pull-to-refresh animation, while any other kind loads a list into
 * RegistrationMainFragment's city widget. The owner's type must match the kind, or the cast
 * throws.
 */
package feeds

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import registration.RegistrationMainFragment
import y6.a3_2
import y6.w2_2

class ListUpdateObserver(val owner: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(kind){
            0 -> {
                val f = owner as FeedsFragment
                var update = o as w2_2?
                val swipeRefreshWidget: SwipeRefreshLayout = f.srlFeeds
                // A null update still ends the refresh, since the spinner is stopped before the
                // update is passed to the adapter.
                if (swipeRefreshWidget.isRefreshing) {
                    swipeRefreshWidget.setRefreshing(false)
                }
                val feedsAdapter: a3_2 = f.feedsAdapter
                feedsAdapter.b(update)
            }
            else -> {
                val f = owner as RegistrationMainFragment
                var newList = o as List<Any?>?
                if (newList == null) {
                    newList = emptyList()
                }
                f.binding.cityWidget.setItems(newList)
            }
        }
    }
}
