/*
 * Gives typed access to an empty-page container, a progress widget and a RecyclerView inside a
 * FrameLayout root. Lookups go through ViewBindings.findChildViewById, which searches the root's
 * descendants but not the root itself, so a root carrying one of these ids does not satisfy its
 * own lookup.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class EmptyPageBinding(
  val rootView: FrameLayout,
  val emptyPageLayout: FrameLayout,
  val popProgress: PopProgressWidget,
  val recycler: RecyclerView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): EmptyPageBinding {
      // emptyPageLayout must be a FrameLayout; any other view class under that id throws
      // ClassCastException from the nullable cast.
      val emptyPageLayout = ViewBindings.findChildViewById(view, R.id.emptyPageLayout) as FrameLayout?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.emptyPageLayout)}")
      val popProgress = ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val recycler = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")
      return EmptyPageBinding(view as FrameLayout, emptyPageLayout, popProgress, recycler)
    }
  }
}
