package app.actions2

/**
 * Appends a loaded page of items to the shop adapter.
 */
class AddItemsObserver(val fragment: ShopFragment) : (List<Any>?) -> Unit {

    override fun invoke(items: List<Any>?) {
        if (items != null) {
            val adapter = fragment.adapter
            val storeItems = adapter.items
            storeItems.addAll(items)
            // Start index is the old size, e.g. 10 existing plus 5 new notifies 10..14.
            adapter.notifyItemRangeInserted(storeItems.size - items.size, items.size)
        }
    }
}
