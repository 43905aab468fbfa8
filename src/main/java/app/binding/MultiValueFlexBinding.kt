/*
 * Binds a FrameWidget root and its FlexboxLayout of values; bind fails with NullPointerException
 * when multiValueFlexBoxLayout is absent.
 */
package app.binding

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.FrameWidget

class MultiValueFlexBinding(
  val rootView: FrameWidget,
  val multiValueLayout: FlexboxLayout,
  val widget: FrameWidget
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): MultiValueFlexBinding {
      val multiValueLayout =
          ViewBindings.findChildViewById(view, R.id.multiValueFlexBoxLayout) as FlexboxLayout?
              ?: throw NullPointerException(
                  "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.multiValueFlexBoxLayout
                    )
                  }"
              )
      // The cast in the first argument smart-casts view to FrameWidget, so the same root object
      // fills both rootView and widget; no separate child is looked up for widget.
      return MultiValueFlexBinding(view as FrameWidget, multiValueLayout, view)
    }
  }
}
