/*
 * Base for targets that get bitmaps from the shared ImageLoader. Subclasses supply setData,
 * setError and setPrepare, and loadImage hands the target itself to the loader. The last requested
 * URL is kept so that a repeat request for it is skipped unless reloading is forced.
 */
package imageloading

import android.graphics.Bitmap
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.data_provider.DataProvider

abstract class ImageTarget : DataProvider.Target<Bitmap> {
    private val mImageLoader by ServiceDelegate(ImageLoader::class.java)
    private var currentUrl = ""
    private var forceReload = false

    fun setForceReload(forceReload: Boolean) {
        this.forceReload = forceReload
    }

    fun hasCachedImage(url: String): Boolean {
        // Only checks the loader's cache; it starts no load and leaves currentUrl unchanged.
        return mImageLoader.getCachedImage(url) != null
    }

    fun loadImage(url: String) {
        // The same url is loaded again only when reloading is forced
        if (url == currentUrl && !forceReload) {
            return
        }

        // currentUrl is updated before the load starts, so a second call with the same URL is
        // skipped even while the first load is still running.
        currentUrl = url
        mImageLoader.loadImageToTarget(this, url)
    }
}
