/*
 * Binds a ConstraintLayout root holding a content Group, a progress widget, a switcher widget and
 * a divider. bind also requires a tvSubTitle TextView but keeps no field for it, so the layout
 * must still contain that view.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwitcherWidget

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
      // groupContent is a ConstraintLayout Group, which is itself a View in the hierarchy and so
      // is found by id like the other children.
      val groupContent = ViewBindings.findChildViewById(view, R.id.groupContent) as Group?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.groupContent)}")
      val popProgress = ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val switcher = ViewBindings.findChildViewById(view, R.id.switcherView) as SwitcherWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.switcherView)}")
      // Presence-only check: the subtitle result is discarded, yet a missing tvSubTitle still
      // aborts bind.
      ViewBindings.findChildViewById(view, R.id.tvSubTitle) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvSubTitle)}")
      // The divider is requested as View with no cast, so any view class is accepted under
      // vSwitcherDivider.
      val divider = ViewBindings.findChildViewById<View>(view, R.id.vSwitcherDivider)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vSwitcherDivider)}")
      return SwitcherBinding(view as ConstraintLayout, groupContent,
          popProgress, switcher, divider)
    }
  }
}
