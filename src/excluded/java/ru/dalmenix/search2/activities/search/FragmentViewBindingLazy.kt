/*
 * Caches a FragmentNewSearchBinding for the fragment's view, created reflectively on first access.
 * Each creation registers a FragmentViewBindingObserver on the view lifecycle, which can null the
 * cache so that the next access binds again.
 */
package ru.dalmenix.search2.activities.search

import android.view.View
import androidx.fragment.app.Fragment
import ru.dalmenix.search.databinding.FragmentNewSearchBinding
import t1.a_2

class FragmentViewBindingLazy(private val fragment: Fragment, val viewId: Int = 0) : Lazy<a_2> {
    var binding: a_2? = null
    override val value: a_2
        get() {
            require(fragment.view != null) { "viewBinding on null view" }
            if (binding == null) {
                val observer = FragmentViewBindingObserver(fragment, this)
                fragment.viewLifecycleOwner.lifecycle.a(observer)
                val cls = FragmentNewSearchBinding::class.java
                // When viewId is 0 the whole fragment view is bound; any other id binds the child
                // view found with findViewById.
                binding = cls.getMethod(
                        "bind", View::class.java).invoke(null, if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)) as FragmentNewSearchBinding
            }
            return binding!!
        }

    override fun isInitialized(): Boolean = binding != null
}
