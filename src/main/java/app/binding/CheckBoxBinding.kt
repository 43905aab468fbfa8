package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CheckBoxSliderView
import androidx.viewbinding.ViewBinding

/**
 * Binding for a ConstraintLayout row with a slider check box, a title, a description and a bottom
 * spacer.
 */
class CheckBoxBinding(
  val rootView: ConstraintLayout,
  val checkBox: CheckBoxSliderView,
  val descriptionText: TextView,
  val titleText: TextView,
  val bottomSpace: View,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): CheckBoxBinding {
      val checkBox: CheckBoxSliderView =
        o_2.b(R.id.checkBox, view) as CheckBoxSliderView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.checkBox)}")
      val descriptionText: TextView =
        o_2.b(R.id.description, view) as TextView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.description)}")
      val titleText: TextView =
          o_2.b(R.id.title, view) as TextView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
      // Taken as a plain View without a cast, so only its absence can fail here, not its type.
      val bottomSpace: View =
        o_2.b(R.id.vBottomSpace, view) ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vBottomSpace)}")

      // The ConstraintLayout cast is last, so a wrong root type fails only after all four children
      // are found.
      return CheckBoxBinding(
        rootView = view as ConstraintLayout,
        checkBox = checkBox,
        descriptionText = descriptionText,
        titleText = titleText,
        bottomSpace = bottomSpace
      )
    }
  }
}
