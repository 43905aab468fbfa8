/*
 * On destruction of the new-password fragment's view, this unregisters itself and nulls the cached
 * binding so the next access binds the fresh view.
 */
package app.restore

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NewLifecycleObserver(private val fragment: RestorePasswordNewFragment, private val bindingHolder: RestorePasswordNewFragment.NewViewBindingLazy) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        with(fragment) {
            viewLifecycleOwner.lifecycle.removeObserver(this@NewLifecycleObserver)
            bindingHolder.binding = null
        }
    }
}
