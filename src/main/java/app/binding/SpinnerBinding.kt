/*
 * Binds a FrameWidget-rooted layout that contains a Spinner with ID spinner.
 */
package app.binding

import android.view.View
import android.widget.Spinner
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.FrameWidget
import androidx.viewbinding.ViewBinding

/**
 * View binding for a layout with a FrameWidget root.
 */
class SpinnerBinding(
  val frameWidget: FrameWidget,
  val frameWidgetCopy: FrameWidget,
  val spinner: Spinner
) : ViewBinding {

  /**
   * frameWidget and frameWidgetCopy hold the same object, so getRoot returns the view passed to
   * bind.
   */
  override fun getRoot(): View = frameWidget

  companion object {

    @JvmStatic
    fun bind(view: View): SpinnerBinding {
      // The root cast runs before the spinner lookup, so a wrong root type fails with
      // ClassCastException even when the spinner exists.
      val frameWidget = view as FrameWidget
      val spinner: Spinner = ViewBindings.findChildViewById(view, R.id.spinner) as Spinner?
      ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.spinner)}")
      return SpinnerBinding(
               frameWidget = frameWidget,
               frameWidgetCopy = frameWidget,
               spinner     = spinner
             )
    }
  }
}
