package app.sessionui

import androidx.lifecycle.Observer

class AuthorsAddObserver(private val fragment: DradeZaFragment) : Observer<List<Any>?> {
    override fun onChanged(list: List<Any>?) {
        val safeAdapter = fragment.adapter
        val newItems = list ?: emptyList()
        val items = safeAdapter.items.apply {
            addAll(newItems)
        }
        // The inserted block starts at the old size: 10 items plus 3 new notifies 3 items from position 10.
        safeAdapter.notifyItemRangeInserted(items.size - newItems.size, newItems.size)
        fragment.setAuthors(items)
    }
}
