package app.binding

import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

/**
 * Binding for a CoordinatorLayout root with three required TextViews.
 */
class SupportBinding(
  val rootView: CoordinatorLayout,
  val supportDescription: TextView,
  val tvEmail: TextView,
  val tvTelegram: TextView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Children are checked in declaration order, so the first absent ID is the one named in the
     * NullPointerException.
     */
    fun bind(view: View): SupportBinding {
      val supportDescription = o_2.b(R.id.supportDescription, view) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.supportDescription)}")
      val tvEmail = o_2.b(R.id.tvEmail, view) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvEmail)}")
      val tvTelegram = o_2.b(R.id.tvTelegram, view) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTelegram)}")
      return SupportBinding(view as CoordinatorLayout, supportDescription, tvEmail, tvTelegram)
    }
  }
}
