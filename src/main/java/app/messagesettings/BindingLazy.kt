/*
 * Gives a fragment a ProgressDialogBinding that is bound on first access and cached. It also
 * registers a BindingLifecycleObserver that clears the cache when the view is destroyed, so the
 * next access binds the new view.
 */
package app.messagesettings

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.ui.binding.ProgressDialogBinding

class BindingLazy(
    private val fragment: Fragment,
    @IdRes
    private val viewId: Int = 0,
) : Lazy<ProgressDialogBinding> {
    var binding: ProgressDialogBinding? = null

    override val value: ProgressDialogBinding
        get() {
            // Reading this before onCreateView returns a view, or after the view is gone, throws
            // instead of binding.
            if (fragment.view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (binding == null) {
                fragment.viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(fragment, this))
                // A viewId of 0 binds the whole root view, and any other id binds the descendant
                // with that id.
                val container = if (viewId == 0) fragment.requireView() else fragment.requireView().findViewById<View>(viewId)
                binding = ProgressDialogBinding.bind(container)
            }
            return binding!!
        }

    override fun isInitialized(): Boolean = binding != null
}
