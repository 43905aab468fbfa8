package ru.dalmenix.search2.activities.hearts

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import ru.dalmenix.search2.activities.utils.targets.BitmapTarget

class UserPhotoHeartsAvatarTarget(
    view: UserPhotoHeartsView
) : BitmapTarget() {
    /**
     * Held weakly so this target never keeps the view alive; once it is collected, every call does
     * nothing.
     */
    private val weakView = WeakReference(view)
    private var lastBitmapSize = 0

    private val photoView get() = weakView.get()

    override fun setError() {
        photoView?.setAvatarPreparing(false)
        photoView?.setAvatarImage(null)
    }

    override fun setPrepare() {
        photoView?.setAvatarPreparing(true)
        photoView?.setAvatarImage(null)
    }

    override fun setData(data: Bitmap?) {
        photoView?.setAvatarPreparing(false)
        // Keeps the widest bitmap so far. A narrower one, or null (width 0) after a wider one, is
        // ignored, and lastBitmapSize is never reset.
        if ((data?.width ?: 0) >= lastBitmapSize) {
            lastBitmapSize = data?.width ?: 0
            photoView?.setAvatarImage(data)
        }
    }
}
