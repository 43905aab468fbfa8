package app.gift4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [DefaultLifecycleObserver] used by [StoreFragment.BindingHolder] to clear the stored
 * binding when the fragment's view lifecycle is destroyed.
 */
class BindingLifecycleObserver(
    private val fragment: StoreFragment,
    private val viewBindingHolder: StoreFragment.BindingHolder,
) : DefaultLifecycleObserver {
    /**
     * Clearing the binding releases the old view, and the next access binds the new view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        viewBindingHolder.binding = null
    }
}
