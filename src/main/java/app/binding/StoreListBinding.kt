/*
 * Binds a store list layout with a CoordinatorLayout root, a progress widget and a RecyclerView.
 * bind receives the root as containerView, resolves both children by ID, throws
 * NullPointerException naming the first missing one, and casts the root last.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class StoreListBinding(
  val rootView: CoordinatorLayout,
  val popProgressView: PopProgressWidget,
  val rvStore: RecyclerView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(containerView: View): StoreListBinding {
      val popProgressView = ViewBindings.findChildViewById(containerView, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(containerView.resources.getResourceName(R.id.popProgressView)))
      // rvStore must be a RecyclerView or a subclass of it, or the cast throws ClassCastException.
      val rvStore = ViewBindings.findChildViewById(containerView, R.id.rvStore) as RecyclerView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(containerView.resources.getResourceName(R.id.rvStore)))
      // Only rootView keeps the root here; unlike the gifts binding, no second reference to
      // containerView is stored.
      return StoreListBinding(
        rootView = containerView as CoordinatorLayout,
        popProgressView = popProgressView,
        rvStore = rvStore,
      )
    }
  }
}
