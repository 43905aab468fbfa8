package deleteprofile

import androidx.lifecycle.Observer
import app.settings2.MyFeedsFragment

/**
 * Takes the item at the given position out of the user's own posts list.
 */
class RateResultObserver(private val fragment: MyFeedsFragment, private val kind: Int) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val adapter = fragment.adapter
        val index = value ?: return
        if (index in 0 until adapter.items.size) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }
}
