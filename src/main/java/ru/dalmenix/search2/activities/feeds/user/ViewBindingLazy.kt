/*
 * Supplies the fragment's FragmentUserFeedsBinding on demand. It calls the binding class's static
 * bind(View) method through reflection and caches the result until the fragment's view lifecycle
 * is destroyed.
 */
package ru.dalmenix.search2.activities.feeds.user

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.dalmenix.search.databinding.FragmentUserFeedsBinding

class ViewBindingLazy(
    private val fragment: Fragment,
    private val fromId: Int
) : Lazy<FragmentUserFeedsBinding> {
    private var cached: FragmentUserFeedsBinding? = null
    override val value: FragmentUserFeedsBinding
        get() {
            // Binding needs an existing view, so access before onCreateView or after the view is
            // gone throws.
            if (fragment.view == null) throw IllegalArgumentException("viewBinding on null view")
            if (cached == null) {
                // On view destruction the observer removes itself and clears the cache, so a
                // recreated view gets a fresh binding.
                val lifecycleObserver = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        cached = null
                    }
                }
                fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                // When fromId is 0 the root view is bound. Otherwise the child view with that id
                // is bound.
                cached = FragmentUserFeedsBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, if (fromId == 0) fragment.view else fragment.view!!.findViewById(fromId)) as FragmentUserFeedsBinding?
            }
            return cached!!
        }

    override fun isInitialized(): Boolean = cached != null
}
