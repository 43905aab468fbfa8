/*
 * Binds a ScrollView-rooted dialog layout and exposes its cancel and exit buttons as typed fields,
 * which bind builds once.
 */
package app.binding

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM
import androidx.viewbinding.ViewBinding

class ExitDialogBinding(
  val rootView: ScrollView,
  val cancelButton: PrimaryButtonM,
  val exitButton: PrimaryButtonM,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): ExitDialogBinding {

      // The cancel button is resolved before the exit button, so when both are absent the
      // exception names cancel_button. Either one being a class other than PrimaryButtonM throws
      // ClassCastException.
      val cancelButton: PrimaryButtonM = ViewBindings.findChildViewById(view, R.id.cancel_button) as PrimaryButtonM?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancel_button)}")

      val exitButton: PrimaryButtonM = ViewBindings.findChildViewById(view, R.id.exit_button) as PrimaryButtonM?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exit_button)}")

      // view must itself be the ScrollView; it is cast, not searched.
      return ExitDialogBinding(
        rootView = view as ScrollView,
        cancelButton = cancelButton,
        exitButton = exitButton
      )
    }
  }
}
