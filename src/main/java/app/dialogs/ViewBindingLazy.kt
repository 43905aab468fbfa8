/*
 * Lazily creates the dialogs screen's view binding by calling the binding class's static bind
 * method reflectively. It binds the fragment's whole view, or a child found by viewId when viewId
 * is non-zero. The first access registers a ViewBindingLifecycleObserver on the view lifecycle,
 * and that observer clears the cached binding through setBinding so a later view is bound afresh.
 */
package app.dialogs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.databinding.FragmentDialogsBinding

class ViewBindingLazy (
    private val fragment: Fragment,
    private val viewId: Int,
) : Lazy<FragmentDialogsBinding> {
    private var binding: ViewBinding? = null

    fun setBinding(binding: ViewBinding?) {
        this.binding = binding
    }

    override val value: FragmentDialogsBinding
        get() {
            // Access before the fragment has a view, or after its view is destroyed, throws.
            if (fragment.view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (binding == null) {
                val observer = ViewBindingLifecycleObserver(fragment, this)
                fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
                // Static factory of the binding class, looked up by its name
                val method = FragmentDialogsBinding::class.java.getMethod("bind", View::class.java)
                val view: View? = if (viewId == 0) {
                    fragment.view
                } else {
                    fragment.view!!.findViewById<View>(viewId)
                }

                binding = method.invoke(null, view) as FragmentDialogsBinding
            }

            return binding!! as FragmentDialogsBinding
        }

    override fun isInitialized(): Boolean {
        return binding != null
    }
}
