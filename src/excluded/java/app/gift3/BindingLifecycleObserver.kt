/*
 * Clears the fragment's cached view binding when the view lifecycle it observes is destroyed, so
 * the next binding read binds the new view.
 */
package app.gift3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(
    private val fragment: UserGiftFragment,
    private val bindingHolder: UserGiftFragment.BindingLazy,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingHolder.binding = null
    }
}
