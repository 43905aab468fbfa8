/*
 * Switches pagination on or off. True attaches a pagination scroll listener to the authors list,
 * and false or null removes every scroll listener from it.
 */
package app.sessionui

import androidx.lifecycle.Observer

class ScrollListenerToggleObserver(private val fragment: DradeZaFragment) : Observer<Boolean?> {
    override fun onChanged(b: Boolean?) {
        fragment.binding.apply {
            if (b == true) {
                rvAuthors.addOnScrollListener(app.sessionui.PaginationScrollListener())
            } else {
                rvAuthors.clearOnScrollListeners()
            }
        }
    }
}
