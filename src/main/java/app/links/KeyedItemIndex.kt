/*
 * Tracks selected feed-settings items by a key that keySelector takes from each item, and scrolls
 * FeedsSettingsViewModel to an item when it is added. Finding an item's position is a linear scan
 * over the view model's adapterItems.
 */
package app.links

import app.alsavio.InterestAdapterData
import app.alsavio.FeedsSettingsViewModel

class KeyedItemIndex<K : Any>(val adapter: FeedsSettingsViewModel, val keySelector: (Any) -> K?) {
    val itemsByKey: HashMap<K, Any> = HashMap<K, Any>()

    /** The keys of the selected items; removing one deselects its item. */
    val selectedKeys: MutableSet<K> get() = itemsByKey.keys

    fun select(item: InterestAdapterData) = addItem(item)

    fun addItem(item: InterestAdapterData) {
        // Items whose key is null are ignored. An item whose key is already stored replaces the
        // earlier item.
        val key = keySelector.invoke(item)
        if (key != null) {
            itemsByKey.put(key, item)
            val position = indexOfKey(key)
            if (position >= 0) {
                adapter.scrollTo(position)
            }
        }
    }

    fun indexOfKey(key: K): Int {
        var index = 0
        for (item in adapter.adapterItems) {
            if (keySelector.invoke(item) == key) {
                return index
            }
            index++
        }
        return -1
    }

    fun containsItem(item: Any): Boolean {
        // An item with a null key never counts as selected.
        val key = keySelector.invoke(item) ?: return false
        return itemsByKey.containsKey(key)
    }

}
