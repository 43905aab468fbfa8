package app.settings2

import androidx.lifecycle.Observer

/**
 * Appends the items of the view model to the list; null appends nothing.
 */
class FeedsLoadObserver(private val fragment: MyFeedsFragment) : Observer<List<Any>?> {
    override fun onChanged(value: List<Any>?) {
        val items = value ?: return
        val adapter = fragment.adapter
        val start = adapter.items.size
        adapter.items.addAll(items)
        adapter.notifyItemRangeInserted(start, items.size)
    }
}
