/*
 * Passes avatar load states to UserPhotoHeartsView through a weak reference, so once the view is
 * collected every call does nothing.
 */
package ru.dalmenix.search2.activities.hearts

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import imageloading.ImageTarget

class UserPhotoHeartsAvatarTarget(
    view: UserPhotoHeartsView
) : ImageTarget() {
    private val weakView = WeakReference(view)
    private var lastBitmapSize = 0

    private val photoView get() = weakView.get()

    override fun setError() {
        photoView?.isAvatarPreparing = false
        photoView?.avatarImage = null
    }

    override fun setPrepare() {
        photoView?.isAvatarPreparing = true
        photoView?.avatarImage = null
    }

    override fun setData(data: Bitmap?) {
        photoView?.isAvatarPreparing = false
        // A bitmap narrower than the widest one applied so far is dropped. Null counts as width 0.
        // setError and setPrepare never reset this width.
        if ((data?.width ?: 0) >= lastBitmapSize) {
            lastBitmapSize = data?.width ?: 0
            photoView?.avatarImage = data
        }
    }
}
