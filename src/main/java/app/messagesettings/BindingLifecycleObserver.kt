/*
 * Clears the cached binding of a BindingLazy when the fragment's view lifecycle is destroyed and
 * detaches itself, so a recreated view is bound afresh.
 */
package app.messagesettings

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(
    private val fragment: Fragment,
    private val lazy: BindingLazy,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        lazy.binding = null
    }
}
