/*
 * Sets a loaded bitmap on a TaborImageView that is held only by a WeakReference, so the target
 * does not keep the view alive. Both prepare and error show avatar_empty_dummy.
 */
package app.image

import android.graphics.Bitmap
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TaborImageView
import java.lang.ref.WeakReference

class WeakAvatarViewTarget(view: TaborImageView?) : ImageTarget() {
    /**
     * viewRef is null when no view is given, and then every callback does nothing; the same is
     * true once the view has been collected.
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
