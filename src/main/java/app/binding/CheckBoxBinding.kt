/*
 * Gives typed access to a ConstraintLayout row holding a slider check box, a title, a description
 * and a bottom spacer view. bind resolves all four children by ID in one pass and passes them,
 * with the root, to the constructor. The class holds no other state.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CheckBoxSliderView
import androidx.viewbinding.ViewBinding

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
        ViewBindings.findChildViewById(view, R.id.checkBox) as CheckBoxSliderView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.checkBox)}")
      val descriptionText: TextView =
        ViewBindings.findChildViewById(view, R.id.description) as TextView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.description)}")
      val titleText: TextView =
          ViewBindings.findChildViewById(view, R.id.title) as TextView? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
      // This view is looked up as a plain View with no cast, so any view type carrying
      // vBottomSpace is accepted; it fails only when absent.
      val bottomSpace: View =
        ViewBindings.findChildViewById<View>(view, R.id.vBottomSpace) ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vBottomSpace)}")

      // The root cast runs last, so a layout missing a child reports that NullPointerException
      // before a wrong root type would raise ClassCastException.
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
