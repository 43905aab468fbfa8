/*
 * Hands an image-load result to CommentWidget.showImage together with this callback's timestamp
 * and label. An error passes a null bitmap, preparing does nothing, and null data calls nothing.
 */
package app.ui4

import android.graphics.Bitmap
import animation.CommentWidget
import app.image.ImageTarget
import org.joda.time.DateTime

class DatedAvatarCallback(image: CommentWidget): ImageTarget() {
	val avatarWidget = image
	var timestamp: DateTime = DateTime.now()
	var label: String? = null
	
	override fun setPrepare() { }

	override fun setError() {
		avatarWidget.showImage(null, timestamp, label);
	}

	override fun setData(data: Any?) {
		(data as Bitmap?)?.let {
			avatarWidget.showImage(it, timestamp, label);
		}
	}
}
