/*
 * Downloads an avatar on an executor, keeps one copy as a PNG in the app cache, and can read or
 * delete that copy. load queues downloadAvatar, which decodes the stream, saves the image through
 * saveBitmap and calls back with a drawable or null.
 */
package profile.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.net.URL
import java.util.concurrent.ExecutorService

class AvatarStorage(private val context: Context, private val executor: ExecutorService) {

    private fun avatarFile(): File? {
        val dir = File(context.cacheDir, "com.yandex.pay.images")
        // Returns null when the folder cannot be created, which turns saving, loading and deleting
        // into no-ops.
        if (!dir.exists() && !dir.mkdir()) return null
        return File(dir, "avatar.png")
    }

    private fun downloadAvatar(uri: Uri, callback: (Drawable?) -> Unit) {
        val image = try {
            val connection = URL(uri.toString()).openConnection()
            connection.getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (image != null) {
            saveBitmap(image)
            val drawable = BitmapDrawable(context.resources, image)
            callback(drawable)
        } else {
            callback(null)
        }
    }

    private fun saveBitmap(image: Bitmap) {
        try {
            // Each download overwrites the single avatar file; write errors are swallowed so the
            // callback still runs.
            avatarFile()?.outputStream()?.use {
                image.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
        }
    }

    fun deleteAvatar() {
        runCatching { avatarFile()?.delete() }
    }

    fun loadCachedAvatar(): Drawable? {
        val file = avatarFile()
        if (file?.exists() == true) {
            return Drawable.createFromPath(file.absolutePath)
        }
        return null
    }

    fun load(uri: Uri, callback: (Drawable?) -> Unit) {
        executor.execute { downloadAvatar(uri, callback) }
    }
}
