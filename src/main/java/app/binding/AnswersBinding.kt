package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import androidx.viewbinding.ViewBinding

/**
 * Binding for a CoordinatorLayout root that holds a progress widget and the rvAnswers list.
 */
class AnswersBinding(
  val rootView: CoordinatorLayout,
  val progressWidget: PopProgressWidget,
  val answersList: RecyclerView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): AnswersBinding {
      val progressWidget: PopProgressWidget =
        o_2.b(R.id.popProgressView, view) as PopProgressWidget? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val answersList: RecyclerView =
        o_2.b(R.id.rvAnswers, view) as RecyclerView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvAnswers)}")
      // The root cast runs after both lookups, so a root of another type throws ClassCastException
      // only once both children were found.
      return AnswersBinding(
        rootView = view as CoordinatorLayout,
        progressWidget = progressWidget,
        answersList = answersList,
      )
    }
  }
}
