/*
 * Clears the fragment's cached view binding when its view lifecycle is destroyed, then unregisters
 * itself, so the next view gets a fresh binding.
 */
package activities.store.give

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingCleanupObserver(
    private val fragment: GiveGiftFragment,
    private val bindingHolder: GiveGiftFragment.BindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingHolder.cachedBinding = null
    }
}
