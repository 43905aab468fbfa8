/*
 * Clears a fragment's cached view binding when its view lifecycle is destroyed, unregistering
 * itself so each view gets one callback.
 */
package app.renlelio

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(private val fragment: RenleLioFragment, private val lazyHolder: RenleLioFragment.BindingLazy) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        lazyHolder.binding = null
    }
}
