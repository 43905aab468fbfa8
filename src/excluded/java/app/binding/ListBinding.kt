/*
 * Binds a FrameLayout root holding an empty-state view, a progress widget, a RecyclerView and a
 * swipe-refresh widget, giving callers typed fields instead of repeated id lookups. bind checks
 * the four ids in declaration order and throws at the first missing one, so the error names only
 * that id.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwipeRefreshWidget
import ru.dalmenix.search2.widgets.empty_state.EmptyStateView

class ListBinding(
  val rootView: FrameLayout,
  val emptyListHint: EmptyStateView,
  val popProgress: PopProgressWidget,
  val recycler: RecyclerView,
  val swipeRefresh: SwipeRefreshWidget
) : ViewBinding {

  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): ListBinding {
      // The exception text is built with getResourceName, so a missing view is reported by its
      // resource name rather than the bare integer id.
      val emptyListHint =
          o_2.b(R.id.emptyListHintView, view) as EmptyStateView?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.emptyListHintView
                )
              }")
      val popProgress = o_2.b(R.id.popProgressView, view) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val recycler = o_2.b(R.id.recyclerView, view) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")
      val swipeRefresh =
          o_2.b(R.id.swipeRefreshView, view) as SwipeRefreshWidget?
              ?: throw NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.swipeRefreshView
                )
              }")
      // The root must itself be a FrameLayout; it is cast only after every child lookup has
      // succeeded.
      return ListBinding(view as FrameLayout, emptyListHint, popProgress, recycler, swipeRefresh)
    }
  }
}
