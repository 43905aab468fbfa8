/*
 * Draws a loaded bitmap into a TaborImageView and shows one drawable resource both while loading
 * and after a failure. The view is held only through a weak reference, so the target does not keep
 * it alive. If no view was given, or the view has been collected, every callback does nothing.
 */
package imageloading

import android.graphics.Bitmap
import resources.ResourceIds
import java.lang.ref.WeakReference
import ru.dalmenix.search2.widgets.TaborImageView

class DrawableTaborImageTarget(
    profileImage: TaborImageView?
) : ImageTarget() {

    private val imageViewRef: WeakReference<TaborImageView>?

    init {
        imageViewRef = if (profileImage == null) null else WeakReference(profileImage)
    }

    private val imageView: TaborImageView?
        get() = if (imageViewRef == null) {
            null
        } else imageViewRef.get()

    override fun setData(value: Bitmap) {
        imageView?.setBitmap(value)
    }

    override fun setError() {
        imageView?.setDrawableResource(ResourceIds.ic_ava_status_d)
    }

    override fun setPrepare() {
        imageView?.setDrawableResource(ResourceIds.ic_ava_status_d)
    }
}
