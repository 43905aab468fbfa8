/*
 * Binds a gifts list layout rooted in a CoordinatorLayout, exposing a progress widget, a
 * RecyclerView of gifts and an empty-state container. bind takes the root under the name
 * containerView, resolves the three children by ID, and throws NullPointerException naming the
 * first missing one. It then stores the same root object in two properties.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

/**
 * rootView and containerView always refer to the same CoordinatorLayout, because bind passes its
 * single argument to both.
 */
class GiftsListBinding(
  val rootView: CoordinatorLayout,
  val popProgressView: PopProgressWidget,
  val rvBoughtGifts: RecyclerView,
  val tvEmptyState: LinearLayout,
  val containerView: CoordinatorLayout,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(containerView: View): GiftsListBinding {
      val popProgressView = ViewBindings.findChildViewById(containerView, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(containerView.resources.getResourceName(R.id.popProgressView)))
      val rvBoughtGifts = ViewBindings.findChildViewById(containerView, R.id.rvBoughtGifts) as RecyclerView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(containerView.resources.getResourceName(R.id.rvBoughtGifts)))
      // Despite its tv prefix, this ID is bound as a LinearLayout. A TextView here would fail the
      // cast.
      val tvEmptyState = ViewBindings.findChildViewById(containerView, R.id.tvEmptyState) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(containerView.resources.getResourceName(R.id.tvEmptyState)))
      // Both root properties come from this one CoordinatorLayout cast, which throws
      // ClassCastException for any other root type.
      return GiftsListBinding(
        rootView = containerView as CoordinatorLayout,
        popProgressView = popProgressView,
        rvBoughtGifts = rvBoughtGifts,
        tvEmptyState = tvEmptyState,
        containerView = containerView,
      )
    }
  }
}
