package ru.dalmenix.search2.activities

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.photo.CommentView
import imageloading.ImageTarget
import resources.ResourceIds
import java.lang.ref.WeakReference

/**
 * Loads the author's avatar into a comment row. The placeholder is shown while loading and on error.
 */
class AvatarImageTarget(commentView: CommentView) : ImageTarget() {
    private val viewRef = WeakReference(commentView)

    override fun setData(value: Bitmap) {
        viewRef.get()?.setAvatarBitmap(value)
    }

    override fun setError() {
        setPrepare()
    }

    override fun setPrepare() {
        val view = viewRef.get() ?: return
        ContextCompat.getDrawable(view.context, ResourceIds.ic_ava_status_d)?.let { view.setAvatarDrawable(it) }
    }
}
