package activities.store.give

import android.view.View
import androidx.lifecycle.Observer
import app.viewmodel.EmptyStateFragment

class BackOrEmptyStateObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Kind 0 needs a GiveGiftFragment and ignores the value; other kinds need an
        // EmptyStateFragment.
        when (kind) {
            0 -> (target as GiveGiftFragment).activity?.onBackPressed()
            else -> (target as EmptyStateFragment).vgEmptyState.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}
