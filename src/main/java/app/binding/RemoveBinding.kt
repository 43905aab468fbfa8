/*
 * Binds a layout holding a cancel-remove button and a close image; bind resolves both once so
 * callers get typed fields.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM
import androidx.viewbinding.ViewBinding

/**
 * View binding for a layout with a LinearLayout root.
 */
class RemoveBinding(
  val rootView: LinearLayout,
  val cancelRemoveButton: PrimaryButtonM,
  val closeImage: ImageView
) : ViewBinding {

  /**
   * Returns the same LinearLayout the binding was built from; no lookup happens here.
   */
  override fun getRoot(): View = rootView

  companion object {

    @JvmStatic
    fun bind(view: View): RemoveBinding {

      // cancelRemoveButton must be a PrimaryButtonM and ivCloseRemoved an ImageView. The field is
      // named closeImage, not after its ID.
      val cancelRemoveButton: PrimaryButtonM = ViewBindings.findChildViewById(view, R.id.cancelRemoveButton) as PrimaryButtonM?
      ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancelRemoveButton)}")

      val closeImage: ImageView = ViewBindings.findChildViewById(view, R.id.ivCloseRemoved) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCloseRemoved)}")

      // A root that is not a LinearLayout throws ClassCastException, but only after both children
      // have been found.
      return RemoveBinding(
               rootView     = view as LinearLayout,
               cancelRemoveButton = cancelRemoveButton,
               closeImage = closeImage
             )
    }
  }
}
