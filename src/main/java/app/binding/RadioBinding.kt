/*
 * Binds a FrameLayout root around a single RadioButton; bind throws NullPointerException naming
 * radioButton when it is absent, and ClassCastException when the root is not a FrameLayout.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

class RadioBinding(
  val rootView: FrameLayout,
  val radioButton: RadioButton
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): RadioBinding {
      val radioButton = ViewBindings.findChildViewById(view, R.id.radioButton) as RadioButton?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.radioButton)}")
      return RadioBinding(view as FrameLayout, radioButton)
    }
  }
}
