/*
 * Tracks a set of items by a key that the caller's function derives from each item. After each put
 * or remove it finds the item's position in the callback's current list and reports that row as
 * changed. Membership lives only in the key map, while positions come from a linear scan of
 * callback.items on every call, so an item can stay tracked after it leaves the list.
 */
package app.delegates

import androidx.collection.ArrayMap

class KeyedItemTracker<K>(
    private val callback: Callback,
    private val getKeyFromItem: (item: Any) -> K
) {
    private val keyMap = ArrayMap<K, Any>()

    companion object {
        // A null key marks an item that can never be tracked: containsItem returns false, and put
        // and remove ignore it.
        val NULL_KEY: Void? = null
    }

    interface Callback {
        fun onItemChanged(position: Int)

        val items: List<Any>
    }

    /**
     * Returns the first index whose item maps to key, or -1; each call scans the whole list.
     */
    private fun indexOfKey(key: K?): Int {
        for ((i, item) in callback.items.withIndex()) {
            val k = getKeyFromItem(item)
            if (k == key) {
                return i
            }
        }
        return -1
    }

    fun containsItem(item: Any): Boolean {
        val key = getKeyFromItem(item)
        if (key == NULL_KEY) {
            return false
        }
        return keyMap.containsKey(key)
    }

    fun toggleItem(item: Any) {
        if (containsItem(item)) {
            removeItem(item)
        } else {
            putItem(item)
        }
    }

    fun putItem(item: Any, notify: Boolean = true) {
        val key = getKeyFromItem(item)

        if (key != NULL_KEY) {
            keyMap[key] = item

            if (notify) {
                val index = indexOfKey(key)
                // An item tracked but absent from the list is stored without any notification.
                if (index >= 0) callback.onItemChanged(index)
            }
        }
    }

    fun removeItem(item: Any, notify: Boolean = true) {
        val key = getKeyFromItem(item)

        if (key != NULL_KEY) {
            keyMap.remove(key)

            if (notify) {
                val index = indexOfKey(key)
                if (index >= 0) callback.onItemChanged(index)
            }
        }
    }

}
