/*
 * Binds a support screen: a CoordinatorLayout root with a description text and separate email and
 * Telegram contact TextViews.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

class SupportBinding(
  val rootView: CoordinatorLayout,
  val supportDescription: TextView,
  val tvEmail: TextView,
  val tvTelegram: TextView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): SupportBinding {
      // All three children are TextViews, so a layout that swaps the tvEmail and tvTelegram ids
      // still binds; only a missing id or a non-TextView fails.
      val supportDescription = ViewBindings.findChildViewById(view, R.id.supportDescription) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.supportDescription)}")
      val tvEmail = ViewBindings.findChildViewById(view, R.id.tvEmail) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvEmail)}")
      val tvTelegram = ViewBindings.findChildViewById(view, R.id.tvTelegram) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTelegram)}")
      // Arguments go in constructor order; because the three TextView parameters share a type, a
      // swap here would compile without error.
      return SupportBinding(view as CoordinatorLayout, supportDescription, tvEmail, tvTelegram)
    }
  }
}
