/*
 * Adds a new ItemsScrollListener on true and removes every scroll listener on false or null.
 */
package app.actions2

class ScrollListenerToggle(val fragment: ShopFragment) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        // Each further true adds another listener.
        if (enabled == true)
            fragment.binding.recyclerView.addOnScrollListener(
                fragment.ItemsScrollListener()
            )
        else fragment.binding.recyclerView.clearOnScrollListeners()
    }
}
