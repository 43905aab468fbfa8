/*
 * Lazily creates and caches a FragmentRegistration2MainBinding by calling its static bind method
 * through reflection. On first access it registers a ViewBindingLifecycleObserver on the view
 * lifecycle, which clears the cache when that view is destroyed.
 */
package app.registration

import android.view.View
import androidx.fragment.app.Fragment
import ru.dalmenix.search.databinding.FragmentRegistration2MainBinding

class ViewBindingLazy(private val fragment: Fragment, private val viewId : Int) : Lazy<FragmentRegistration2MainBinding> {
    /**
     * Public so that ViewBindingLifecycleObserver can reset it to null.
     */
    var binding: FragmentRegistration2MainBinding? = null

    override val value: FragmentRegistration2MainBinding
        get() {
            if (fragment.view == null) throw IllegalArgumentException("viewBinding on null view")

            if (binding == null){
                val lifecycleObserver = ViewBindingLifecycleObserver(fragment, this)
                fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                // The binding's static bind method is looked up by name
                val bindMethod = FragmentRegistration2MainBinding::class.java.getMethod("bind", View::class.java)
                // Id 0 binds the root view; any other id binds the matching child view.
                val view =  if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)
                binding = bindMethod.invoke(null, view) as FragmentRegistration2MainBinding
            }
            return binding!!
        }

    override fun isInitialized() = binding != null

}
