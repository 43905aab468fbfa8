/*
 * Registered on the fragment's view lifecycle, so onDestroy runs when the view is destroyed, and
 * it unregisters itself so repeated bindings don't pile up observers.
 */
package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle aware observer. Automatically clears binding on destroy.
 */
class ViewBindingLifecycleObserver(
    private val fragment: Fragment,
    private val lazy: ViewBindingLazy
): DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        lazy.setBinding(null)
    }
}
