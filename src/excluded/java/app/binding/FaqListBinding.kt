/*
 * Wraps a CoordinatorLayout root so callers get typed references to a progress widget, a
 * RecyclerView and a footer, all resolved once in bind. Each child id is passed to o_2.b and the
 * result is cast; the first id that comes back null stops bind with a NullPointerException naming
 * that resource.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class FaqListBinding(
  val rootView: CoordinatorLayout,
  val popProgress: PopProgressWidget,
  val faqs: RecyclerView,
  val footer: FooterBinding
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): FaqListBinding {
      val popProgress = o_2.b(R.id.popProgressView, view) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val faqs = o_2.b(R.id.rvFaqs, view) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvFaqs)}")
      val vFooter = o_2.b(R.id.vFooter, view)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vFooter)}")
      // The footer is not stored as a raw view; it is cast to LinearLayout and wrapped in its own
      // FooterBinding.
      val footer = FooterBinding(vFooter as LinearLayout)
      return FaqListBinding(view as CoordinatorLayout, popProgress, faqs, footer)
    }
  }
}
