/*
 * Clears the fragment's cached view binding when the view is destroyed, and removes itself so it
 * runs once per view.
 */
package app.feature.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(
    private val fragment: SystemEventsFragment,
    private val bindingLazy: SystemEventsFragment.BindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingLazy.binding = null
    }
}
