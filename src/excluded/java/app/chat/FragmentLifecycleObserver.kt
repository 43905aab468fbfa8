/*
 * When the observed lifecycle is destroyed, this observer removes itself from the fragment's view
 * lifecycle and sets the cached view binding to null, so the binding no longer points at the
 * destroyed view.
 */
package app.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class FragmentLifecycleObserver(
    private val fragment: InputMessageFragment,
    private val viewBindingLazy: InputMessageFragment.ViewBindingLazy
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        viewBindingLazy.binding = null
    }
}
