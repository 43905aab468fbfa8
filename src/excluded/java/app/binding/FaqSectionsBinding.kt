/*
 * Holds typed references to a progress widget, the sections RecyclerView and a wrapped footer
 * beneath a CoordinatorLayout root, all filled by bind in one pass.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import app.binding.o_2
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class FaqSectionsBinding(
  val rootView: CoordinatorLayout,
  val popProgress: PopProgressWidget,
  val faqSections: RecyclerView,
  val footer: FooterBinding
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): FaqSectionsBinding {
      val popProgress = o_2.b(R.id.popProgressView, view) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      // A view under rvFaqSections that is not a RecyclerView fails the cast with
      // ClassCastException; only a null result reaches the NullPointerException branch.
      val faqSections = o_2.b(R.id.rvFaqSections, view) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvFaqSections)}")
      val vFooter = o_2.b(R.id.vFooter, view)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vFooter)}")
      val footer = FooterBinding(vFooter as LinearLayout)
      // The root is cast last, so a root of another layout type fails only after all three
      // children have been found.
      return FaqSectionsBinding(view as CoordinatorLayout, popProgress, faqSections, footer)
    }
  }
}
