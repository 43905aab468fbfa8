/*
 * When the view is destroyed, unregisters itself and drops the cached binding so the next view
 * binds afresh.
 */
package app.sessionui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(private val fragment: DradeZaFragment) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        fragment.bindingCache = null
    }
}
