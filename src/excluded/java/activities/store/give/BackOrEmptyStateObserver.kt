package activities.store.give

import android.view.View
import androidx.lifecycle.Observer
import app.feeds.FeedsFragment as BestFeedsFragment

class BackOrEmptyStateObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Kind 0 needs a GiveGiftFragment and ignores the value; other kinds need a
        // FeedsFragment of the best feeds.
        when (kind) {
            0 -> (target as GiveGiftFragment).activity?.onBackPressed()
            else -> (target as BestFeedsFragment).vgEmptyState.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}
