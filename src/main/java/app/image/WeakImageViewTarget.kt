/*
 * Behaves like WeakAvatarViewTarget. The view is held weakly, a loaded bitmap is set on it, and
 * both prepare and error show avatar_empty_dummy.
 */
package app.image

import android.graphics.Bitmap
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TaborImageView
import java.lang.ref.WeakReference

class WeakImageViewTarget(view: TaborImageView?) : ImageTarget() {
    /**
     * With a null view, or a view that has been collected, each callback does nothing.
     */
    private val viewRef = view?.let { WeakReference<TaborImageView>(it) }

    override fun setData(bitmap: Bitmap) {
        viewRef?.get()?.setBitmap(bitmap)
    }

    override fun setError() {
        viewRef?.get()?.setDrawableResource(R.drawable.avatar_empty_dummy)
    }

    override fun setPrepare() {
        viewRef?.get()?.setDrawableResource(R.drawable.avatar_empty_dummy)
    }
}
