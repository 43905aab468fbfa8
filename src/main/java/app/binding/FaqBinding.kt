/*
 * Resolves the progress widget and the FAQ body, title and letters-email text views once in bind,
 * so screen code reads and writes them through fields. Each lookup is followed at once by its null
 * check, so later ids are never searched once an earlier one is missing.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

/**
 * Binding for a CoordinatorLayout root with a progress widget and three TextViews.
 */
class FaqBinding(
  val rootView: CoordinatorLayout,
  val popProgress: PopProgressWidget,
  val faqText: TextView,
  val titleText: TextView,
  val lettersEmail: TextView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): FaqBinding {
      val popProgress = ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val faqText = ViewBindings.findChildViewById(view, R.id.tvFaq) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvFaq)}")
      val titleText = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTitle)}")
      val lettersEmail = ViewBindings.findChildViewById(view, R.id.tvLettersEmail) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvLettersEmail)}")
      // The CoordinatorLayout cast of the root happens last, after all four children have
      // resolved.
      return FaqBinding(view as CoordinatorLayout, popProgress, faqText, titleText, lettersEmail)
    }
  }
}
