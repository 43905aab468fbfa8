/*
 * Forwards any click to the photo viewer's action button.
 */
package app.photos.viewer

import android.view.View
import ru.dalmenix.search2.activities.fenbefen.search.fullscreen.FenbefenPhotoViewerActivity

class PhotoViewerClickListener(private val activity: FenbefenPhotoViewerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.binding.actionButton.performAction()
    }
}
