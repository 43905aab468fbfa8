package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwitcherWidget

/**
 * Binding for a ConstraintLayout root; groupContent is a constraint Group, and divider is kept as
 * a plain View.
 */
class SwitcherBinding(
  val rootView: ConstraintLayout,
  val groupContent: Group,
  val popProgress: PopProgressWidget,
  val switcher: SwitcherWidget,
  val divider: View
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): SwitcherBinding {
      val groupContent = o_2.b(R.id.groupContent, view) as Group?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.groupContent)}")
      val popProgress = o_2.b(R.id.popProgressView, view) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val switcher = o_2.b(R.id.switcherView, view) as SwitcherWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.switcherView)}")
      // tvSubTitle must exist and be a TextView, but the result is discarded and no property
      // exposes it.
      o_2.b(R.id.tvSubTitle, view) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvSubTitle)}")
      // Untyped, so any view class under this ID is accepted.
      val divider = o_2.b(R.id.vSwitcherDivider, view)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vSwitcherDivider)}")
      return SwitcherBinding(view as ConstraintLayout, groupContent,
          popProgress, switcher, divider)
    }
  }
}
