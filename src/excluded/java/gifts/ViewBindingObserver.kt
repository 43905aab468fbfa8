/*
 * When the view lifecycle is destroyed, this removes itself and drops the cached binding, so the
 * next view binds afresh on first access.
 */
package gifts

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewBindingObserver(
    private val fragment: UserGiftsFragment,
    private val bindingLazy: UserGiftsFragment.ViewBindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingLazy.cachedBinding = null
    }
}
