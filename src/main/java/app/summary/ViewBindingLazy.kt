/*
 * Gives the fragment a view binding that is created on first read and cached until the view
 * lifecycle is destroyed. The first read registers an observer on viewLifecycleOwner and then
 * calls the binding class's static bind through reflection. It binds the root view when viewId is
 * 0, or else the child view with that id. When the view lifecycle is destroyed, the observer
 * removes itself and clears the cache, so the next view gets a fresh binding.
 */
package app.summary

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.databinding.FragmentVelsaVikInformationBinding

class ViewBindingLazy(
    private val fragment: Fragment,
    private val viewId: Int
) : Lazy<FragmentVelsaVikInformationBinding> {

    private var binding: ViewBinding? = null

    override val value: FragmentVelsaVikInformationBinding
        get() {
            // Any read before the view is created, or after it is gone, throws here.
            if (fragment.view == null) throw IllegalArgumentException("viewBinding on null view")
            if (binding == null) {
                // Drops the binding when the view lifecycle is destroyed
                val observer = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        setBinding(null)
                    }
                }
                fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
                // The binding's static bind method is looked up by its name
                val bind = FragmentVelsaVikInformationBinding::class.java
                    .getMethod("bind", View::class.java)
                val view = if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)
                binding = bind.invoke(null, view) as FragmentVelsaVikInformationBinding
            }
            return binding!! as FragmentVelsaVikInformationBinding
        }

    fun setBinding(b: ViewBinding?) {
        binding = b
    }

    /**
     * Reports whether a binding is currently cached, not whether one was ever created.
     */
    override fun isInitialized(): Boolean = binding != null

}
