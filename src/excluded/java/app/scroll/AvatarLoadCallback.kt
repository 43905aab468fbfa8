/*
 * Relays image-load events to a hearts avatar view that it holds only weakly, so every update is
 * skipped once the view has been collected.
 */
package app.scroll

import android.graphics.Bitmap
import imageloading.ImageTarget
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import java.lang.ref.WeakReference

class AvatarLoadCallback(
    view: UserPhotoHeartsView
) : ImageTarget() {
    private val viewRef = WeakReference<UserPhotoHeartsView>(view)
    private val view
        get() = viewRef.get()

    private var maxWidth = 0

    override fun setData(data: Bitmap?) {
        view?.setAvatarPreparing(false)
        // A bitmap is shown only if it is at least as wide as the widest one shown so far. A null
        // bitmap counts as width 0.
        if ((data?.width ?: 0) >= maxWidth) {
            maxWidth = data?.width ?: 0
            view?.setAvatarImage(data)
        }
    }

    override fun setError() {
        view?.setAvatarPreparing(false)
        view?.setAvatarImage(null)
    }

    override fun setPrepare() {
        view?.setAvatarPreparing(true)
        view?.setAvatarImage(null)
    }
}
