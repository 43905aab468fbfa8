/*
 * Observes a fragment's view lifecycle; on destroy it unregisters itself and nulls the cached
 * binding, so the next view binds afresh.
 */
package app.registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewBindingLifecycleObserver(private val fragment: Fragment, private val viewBinding: ViewBindingLazy) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        viewBinding.binding = null
    }
}
