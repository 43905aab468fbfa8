/*
 * Lazily binds FragmentFriendsBinding to the fragment's view by calling its static bind method
 * through reflection, then caches the result. Reading value requires the fragment to have a view.
 * A FriendsBindingObserver on the view lifecycle clears the cache through setBinding(null).
 */
package ru.dalmenix.search2.activities.friends

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.Lazy

import ru.dalmenix.search.databinding.FragmentFriendsBinding

class FriendsBindingLazy(
    private val fragment: Fragment,
    private val viewId: Int
) : Lazy<FragmentFriendsBinding> {
    private var binding: FragmentFriendsBinding? = null

    override val value: FragmentFriendsBinding
        get() {
            require(fragment.view != null) {
                "viewBinding on null view"
            }
            if (binding === null) {
                // The observer is added only when a new binding is created, so each cached binding
                // has one observer to clear it.
                fragment.viewLifecycleOwner.lifecycle.addObserver(FriendsBindingObserver(fragment, this))
                val bind = FragmentFriendsBinding::class.java.getMethod("bind", View::class.java)
                // a zero id binds the fragment's root view
                val here: View? = if (viewId == 0) {
                    fragment.view
                } else {
                    fragment.view!!.findViewById<View>(viewId)
                }
                val invoke = bind.invoke(null, here)
                binding = invoke as FragmentFriendsBinding
            }
            return binding!!
        }

    /**
     * Returns false after the view is destroyed, until value is read again.
     */
    override fun isInitialized(): Boolean = binding != null

    fun setBinding(binding: FragmentFriendsBinding?) {
        this.binding = binding
    }

}
