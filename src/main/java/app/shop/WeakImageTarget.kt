/*
 * Sends image-loading results to a TaborImageView that is held only weakly, so a pending load does
 * not keep the view alive.
 */
package app.shop

import android.graphics.Bitmap
import imageloading.ImageTarget
import java.lang.ref.WeakReference
import resources.ResourceIds
import ru.dalmenix.search2.widgets.TaborImageView

class WeakImageTarget(
    taborImageView: TaborImageView
) : ImageTarget() {

    private val viewRef: WeakReference<TaborImageView> = WeakReference<TaborImageView>(taborImageView)

    private val view: TaborImageView?
        get() = viewRef.get()

    override fun setData(bitmap: Bitmap?) {
        // If the view has already been collected, the result is dropped.
        val view: TaborImageView? = view
        if (view != null) {
            view.setBitmap(bitmap)
        }
    }

    /**
     * An error and the preparing state both show the same placeholder.
     */
    override fun setError() {
        val view: TaborImageView? = view
        if (view != null) {
            view.setDrawableResource(ResourceIds.imagePlaceholder)
        }
    }

    override fun setPrepare() {
        val view: TaborImageView? = view
        if (view != null) {
            view.setDrawableResource(ResourceIds.imagePlaceholder)
        }
    }
}
