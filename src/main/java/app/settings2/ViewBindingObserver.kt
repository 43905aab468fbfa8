/*
 * Releases MyFeedsFragment's cached view binding when the view lifecycle is destroyed, and
 * unregisters itself first so that each view keeps exactly one observer.
 */
package app.settings2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ViewBindingObserver(private val fragment: MyFeedsFragment,
    private val binding: MyFeedsFragment.ViewBindingLazy) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        binding.binding = null
    }
}
