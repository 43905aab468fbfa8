/*
 * Draws a loaded bitmap into a TaborImageView that it reaches through a weak reference, so the
 * target never stops the view from being collected. The preparing state and the error state show
 * the same drawable resource. When the reference is empty or cleared, each call does nothing.
 */
package imageloading

import android.graphics.Bitmap
import resources.ResourceIds
import java.lang.ref.WeakReference
import ru.dalmenix.search2.widgets.TaborImageView

class TaborImageTarget(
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
