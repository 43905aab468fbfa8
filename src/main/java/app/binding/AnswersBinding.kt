/*
 * Wraps an inflated view tree rooted in a CoordinatorLayout and exposes its progress widget and
 * answers list as typed fields. bind looks each child up once by ID, so callers read the fields
 * instead of searching the tree again.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import androidx.viewbinding.ViewBinding

class AnswersBinding(
  val rootView: CoordinatorLayout,
  val progressWidget: PopProgressWidget,
  val answersList: RecyclerView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Children are searched among the descendants of view, not view itself. A missing one throws
     * NullPointerException naming its resource. A child of another type, or a root that is not a
     * CoordinatorLayout, throws ClassCastException.
     */
    @JvmStatic
    fun bind(view: View): AnswersBinding {
      val progressWidget: PopProgressWidget =
        ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val answersList: RecyclerView =
        ViewBindings.findChildViewById(view, R.id.rvAnswers) as RecyclerView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvAnswers)}")
      return AnswersBinding(
        rootView = view as CoordinatorLayout,
        progressWidget = progressWidget,
        answersList = answersList,
      )
    }
  }
}
