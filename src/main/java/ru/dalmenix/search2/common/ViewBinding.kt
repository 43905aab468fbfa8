/*
 * Provides Lazy delegates that create a view binding by reflectively calling the static bind(View)
 * method of binding class B. The Fragment variant binds the fragment's view, or the child with id
 * fromId. It caches that binding until the view lifecycle's onDestroy clears it, so a recreated
 * view gets a fresh binding. The ViewGroup variant binds once and keeps the result for the
 * delegate's lifetime.
 */
package ru.dalmenix.search2.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

inline fun <reified B : ViewBinding> Fragment.viewBinding(@IdRes fromId: Int = 0) = object : Lazy<B> {
    private var cached: B? = null
    override fun isInitialized(): Boolean = cached != null
    override val value: B
        get() = run {
            // Access is only valid while the fragment has a view, between onCreateView and
            // onDestroyView.
            if (view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (cached == null && viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                // The view is already being torn down: hand out a binding without caching it.
                return B::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, if (fromId == 0) view else view!!.findViewById<View>(fromId))
                        as B
            }
            if (cached == null) {
                // One observer is added per cached binding; on destroy it unregisters itself and
                // empties the cache.
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        viewLifecycleOwner.lifecycle.removeObserver(this)
                        cached = null
                    }
                })

                // With fromId 0 the root view is bound; otherwise the child found by that id is
                // bound.
                cached = B::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, if (fromId == 0) view else view!!.findViewById<View>(fromId))
                        as B
            }
            return cached!!
        }
}

inline fun <reified B : ViewBinding> ViewGroup.viewBinding(firstChild: Boolean = false) = object : Lazy<B> {
    private var cached: B? = null
    override fun isInitialized(): Boolean = cached != null
    override val value: B
        get() = run {
            if (cached == null) {
                // With firstChild true the child at index 0 is bound instead of the group itself;
                // the cache is never cleared.
                val target = if (!firstChild) this@viewBinding else getChildAt(0)
                cached = B::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, target)
                        as B
            }
            return cached!!
        }
}
