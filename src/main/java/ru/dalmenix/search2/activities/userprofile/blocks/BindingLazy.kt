/*
 * Reads the info block's binding lazily. The first read picks a root view, binds it by reflection
 * and caches it, so every later read reuses that one binding.
 */
package ru.dalmenix.search2.activities.userprofile.blocks

import android.view.View
import android.view.ViewGroup

import ru.dalmenix.search.databinding.UserProfileInfoBlockBinding

class BindingLazy(
  private val hasFrame: Boolean,
  private val root: ViewGroup,
  private val view: ViewGroup,
) : Lazy<UserProfileInfoBlockBinding> {
  private var cached: UserProfileInfoBlockBinding? = null
  override val value: UserProfileInfoBlockBinding
    get() {
      val v = cached
      if (v != null) {
        return v
      }
      // With hasFrame, the first child of view is bound, so view must already hold the inflated
      // layout.
      val rootView = (if (hasFrame) view.getChildAt(0) else root)
      // The binding's static bind method is looked up by name
      val clazz = UserProfileInfoBlockBinding::class.java
      val bind = clazz.getMethod("bind", View::class.java)
      val result = bind.invoke(null, rootView) as UserProfileInfoBlockBinding
      cached = result
      return result
    }

  override fun isInitialized() = cached != null
}
