package deleteprofile

import androidx.lifecycle.Observer
import app.settings2.MyFeedsFragment

/**
 * Puts an item in place of the one at its position in the user's own posts list.
 */
class ItemUpdateObserver(private val fragment: MyFeedsFragment, private val kind: Int) : Observer<Pair<Int, Any>?> {
    override fun onChanged(value: Pair<Int, Any>?) {
        val adapter = fragment.adapter
        val (index, item) = value ?: return
        if (index in 0 until adapter.items.size) {
            adapter.items[index] = item
            adapter.notifyItemChanged(index)
        }
    }
}
