/*
 * Base class for image targets. loadImage passes the target and the url to the lazily obtained
 * ImageLoader, and subclasses get the result through the Target callbacks.
 */
package app.image

import android.graphics.Bitmap
import app.links.LazyService
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.data_provider.DataProvider

abstract class ImageTarget : DataProvider.Target<Bitmap> {
    private val mImageLoader by LazyService(ImageLoader::class.java)
    private var url: String = ""

    fun loadImage(url: String) {
        // A repeated url is ignored, so binding a target again to the same image does not start
        // another load.
        if (url == this.url) return
        this.url = url
        mImageLoader.loadImageToTarget(this, url)
    }
}
