/*
 * Shows a placeholder avatar on the CommentWidget while an image loads or if it fails, and swaps
 * in the loaded Bitmap once it arrives.
 */
package app.ui4

import android.graphics.Bitmap
import animation.CommentWidget
import app.image.ImageTarget
import ru.dalmenix.search.R

class AvatarBitmapCallback(image: CommentWidget): ImageTarget() {
	val avatarWidget = image
	override fun setPrepare() {
		avatarWidget.context.getDrawable(R.drawable.avatar_empty_dummy)?.let {
			avatarWidget.avatarDrawable = it
		}
	}

	override fun setError() {
		avatarWidget.context.getDrawable(R.drawable.avatar_empty_dummy)?.let {
			avatarWidget.avatarDrawable = it
		}
	}

	/**
	 * Null data leaves the current avatar unchanged.
	 */
	override fun setData(data: Any?) {
		(data as Bitmap?)?.let {
			avatarWidget.setAvatarBitmap(it)
		}
	}
}
