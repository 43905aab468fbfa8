/*
 * When the input fragment's view is destroyed, this stops listening to that view lifecycle and
 * clears the held binding, so the next access binds the new view.
 */
package app.restore

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class InputLifecycleObserver(private val fragment: RestorePasswordInputFragment, private val bindingHolder: RestorePasswordInputFragment.ViewBindingLazy) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        with(fragment) {
            viewLifecycleOwner.lifecycle.removeObserver(this@InputLifecycleObserver)
            bindingHolder.binding = null
        }
    }
}
