/*
 * Binds a small layout with an ImageView and a FrameLayout under a FrameLayout root; bind requires
 * both child IDs, reports the first missing one with a NullPointerException, and casts the root
 * last.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

class ImageLayoutBinding(
        val rootLayout: FrameLayout,
        val image: ImageView,
        val imageLayout: FrameLayout
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        @JvmStatic
        fun bind(view: View): ImageLayoutBinding {
            val image = view.findViewById<ImageView>(R.id.image)
            if (image == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image))
                )
            }
            val layout = view.findViewById<FrameLayout>(R.id.layout)
            if (layout == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layout))
                )
            }
            return ImageLayoutBinding(
                    view as FrameLayout,
                    image,
                    layout
            )
        }
    }
}
