package app.binding

import android.view.View
import android.widget.ScrollView
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM
import androidx.viewbinding.ViewBinding

/**
 * Binding for a dialog whose ScrollView root holds cancel and exit buttons.
 */
class ExitDialogBinding(
  val rootView: ScrollView,
  val cancelButton: PrimaryButtonM,
  val exitButton: PrimaryButtonM,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): ExitDialogBinding {

      val cancelButton: PrimaryButtonM = o_2.b(R.id.cancel_button, view) as PrimaryButtonM?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancel_button)}")

      val exitButton: PrimaryButtonM = o_2.b(R.id.exit_button, view) as PrimaryButtonM?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exit_button)}")

      // Casting the root last means a missing button is reported before a root of the wrong type.
      return ExitDialogBinding(
        rootView = view as ScrollView,
        cancelButton = cancelButton,
        exitButton = exitButton
      )
    }
  }
}
