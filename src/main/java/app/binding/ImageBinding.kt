/*
 * Wraps a FrameLayout root and its single required ImageView, found by ID in bind.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R

class ImageBinding(
  val rootView: FrameLayout,
  val image: ImageView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(rootView: View): ImageBinding {
      // If the image ID is absent, bind throws NullPointerException naming the resource instead of
      // returning a partial binding.
      val image = ViewBindings.findChildViewById(rootView, R.id.image) as ImageView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.image)))
      return ImageBinding(
        rootView = rootView as FrameLayout,
        image = image,
      )
    }
  }
}
