/*
 * Lazily builds a FragmentPhotoBinding by calling its static bind(View) method through reflection.
 * The target is the fragment's root view when fromId is 0, or the child found by fromId otherwise.
 * The first read caches the binding and registers a BindingLifecycleObserver, which clears the
 * cache on view destroy so later reads rebuild it.
 */
package ru.dalmenix.search2.activities.photoviewer

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.databinding.FragmentPhotoBinding

class FragmentViewBindingLazy(private val fragment: Fragment, private val fromId: Int) : Lazy<ViewBinding> {
    var cached: ViewBinding? = null

    override val value: ViewBinding
        get() {
            // Throws IllegalArgumentException when the fragment currently has no view.
            require(fragment.view != null) {
                "viewBinding on null view"
            }
            // Once the view lifecycle is DESTROYED, each read binds anew and nothing is cached or
            // observed.
            if (cached == null && fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                // The view is already being torn down: hand out a binding without caching it.
                val view = if (fromId == 0) fragment.view!! else fragment.view!!.findViewById<View>(fromId)
                return FragmentPhotoBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as FragmentPhotoBinding
            }
            if (cached == null) {
                val lifecycle = BindingLifecycleObserver(fragment, this)
                fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycle)
                // The binding is created through the generated static bind(View) method
                val bindingMethod = FragmentPhotoBinding::class.java.getMethod("bind", View::class.java)
                val view = if (fromId == 0) fragment.view!! else fragment.view!!.findViewById<View>(fromId)
                cached = bindingMethod.invoke(null, view) as FragmentPhotoBinding
            }
            return cached!!
        }

    override fun isInitialized(): Boolean {
        // True from the first caching read until the observer clears the cache.
        return cached != null
    }
}
