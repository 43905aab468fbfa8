/*
 * Adapts a bitmap preview callback to a coroutine. It resumes with an ImageBitmap on success, and
 * with null on failure or when no bitmap arrives.
 */
package app.directory

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import ru.dalmenix.search2.utils.u_file_system.UCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PreviewCallback(private val continuation: Continuation<ImageBitmap?>) : UCallback<Bitmap?> {

    override fun onFailure(error: String?) {
        continuation.resume(null)
    }

    override fun onSuccess(data: Bitmap?) {
        val bitmap: Bitmap? = data
        continuation.resume(bitmap?.asImageBitmap())
    }
}
