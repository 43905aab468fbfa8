/*
 * Binds a store screen's CoordinatorLayout root with a progress widget and the rvStore list,
 * resolving both once so callers avoid repeated lookups.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class StoreBinding(
  val rootView: CoordinatorLayout,
  val popProgress: PopProgressWidget,
  val storeList: RecyclerView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): StoreBinding {
      // popProgressView is searched first; if it is missing, rvStore is never looked up and the
      // error names popProgressView.
      val popProgress = ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val storeList = ViewBindings.findChildViewById(view, R.id.rvStore) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvStore)}")
      // The CoordinatorLayout root cast comes last.
      return StoreBinding(view as CoordinatorLayout, popProgress, storeList)
    }
  }
}
