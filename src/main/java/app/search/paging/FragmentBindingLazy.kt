/*
 * Supplies a fragment's ViewBinding lazily, creating it by reflection on first read and dropping
 * it when the view lifecycle is destroyed. The cached binding belongs to one view instance, and
 * reading value while the fragment has no view throws.
 */
package app.search.paging

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class FragmentBindingLazy<T : ViewBinding>(
    private val fragment: Fragment,
    private val bindingClass: Class<T>,
    private val viewId: Int = 0
) : Lazy<T> {
    /**
     * Cleared by the view-lifecycle observer, so a recreated view gets a fresh binding rather than
     * one holding destroyed views.
     */
    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (fragment.view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (binding == null) {

                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        this@FragmentBindingLazy.binding = null
                    }
                })

                // the binding class's static bind method, looked up by name
                val binder = bindingClass.getMethod("bind", View::class.java)
                // A viewId of 0 binds the fragment's root view; any other id binds the child view
                // found under the root.
                binding = binder.invoke(
                    null,
                    if (viewId == 0) fragment.view else fragment.requireView()
                        .findViewById(viewId)
                ) as? T
                    ?: throw NullPointerException("null cannot be cast to non-null type ru.dalmenix.search.databinding.FragmentSearchResultsBinding")
            }
            return binding!!
        }

    /**
     * False before the first read and again after the view is destroyed.
     */
    override fun isInitialized(): Boolean {
        return binding != null
    }
}
