/*
 * On each clear event, empties the adapter's items, redraws the whole list and copies the empty
 * list into the view model.
 */
package app.sessionui

import androidx.lifecycle.Observer

class AuthorsClearObserver(private val fragment: DradeZaFragment) : Observer<Void?> {
    override fun onChanged(v: Void?) {
        val safeAdapter = fragment.adapter
        val items = safeAdapter.items.apply {
            clear()
        }
        safeAdapter.notifyDataSetChanged()
        fragment.setAuthors(items)
    }
}
