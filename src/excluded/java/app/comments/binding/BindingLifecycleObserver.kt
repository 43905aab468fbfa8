package app.comments.binding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Removes itself and clears the cached view binding when the view lifecycle is destroyed. */
class BindingLifecycleObserver(
        private val fragment: SearchResultsFragment,
        private val bindingLazy: SearchResultsFragment.ViewBindingLazy
) : DefaultLifecycleObserver {
    /**
     * Runs when the view lifecycle ends; dropping the binding releases the old view and forces a
     * fresh bind.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingLazy.cachedBinding = null
    }
}
