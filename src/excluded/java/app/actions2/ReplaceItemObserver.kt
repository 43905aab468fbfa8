/*
 * Swaps one adapter entry in place from a (position, item) pair and notifies only that row.
 */
package app.actions2

/**
 * Replaces the adapter item at the given position with an updated one.
 */
class ReplaceItemObserver(val fragment: ShopFragment) : (Pair<*, *>?) -> Unit {

    override fun invoke(event: Pair<*, *>?) {
        if (event != null) {
            val adapter = fragment.adapter
            // The pair's first value must be a Number, or the cast throws.
            val position: Int = (event.first as Number).toInt()
            val newItem = event.second as Any
            val items = adapter.items
            // Out-of-range positions are ignored, so position 5 with five items changes nothing.
            if (position >= 0 && position < items.size) {
                items.removeAt(position)
                items.add(position, newItem)
                adapter.notifyItemChanged(position)
            }
        }
    }
}
