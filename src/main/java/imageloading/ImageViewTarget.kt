/*
 * Puts a loaded bitmap into a plain ImageView held only through a weak reference, so a pending
 * load does not keep the view alive. Before a load and after a failure the same branch runs:
 * useResourceFallback picks either a fixed drawable resource or an empty image.
 */
package imageloading

import android.graphics.Bitmap
import android.widget.ImageView
import resources.ResourceIds
import java.lang.ref.WeakReference

open class ImageViewTarget(image: ImageView?) : ImageTarget() {
    private var useResourceFallback = false
    private val imageViewRef: WeakReference<ImageView>?

    init {
        imageViewRef = if (image == null) null else WeakReference(image)
    }

    /**
     * Null when no view was given or the view has been collected; each callback then skips its
     * update.
     */
    private val imageView: ImageView?
        get() = if (imageViewRef == null) {
            null
        } else imageViewRef.get()

    override fun setData(value: Bitmap) {
        imageView?.setImageBitmap(value)
    }

    override fun setError() {
        if (useResourceFallback) {
            imageView?.setImageResource(ResourceIds.ic_ava_status_d)
        } else {
            imageView?.setImageDrawable(null)
        }
    }

    override fun setPrepare() {
        if (useResourceFallback) {
            imageView?.setImageResource(ResourceIds.ic_ava_status_d)
        } else {
            imageView?.setImageDrawable(null)
        }
    }

}
