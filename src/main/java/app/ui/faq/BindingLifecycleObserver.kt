/*
 * On destroy, it removes itself from the fragment's view lifecycle and nulls the FAQ binding, so
 * the binding does not outlive the view.
 */
package app.ui.faq

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver(
    private val fragment: Fragment,
    private val binding: FaqFragment.FaqBindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        binding.binding = null
    }
}
