/*
 * Turns DataProvider callbacks into a coroutine result: setData resumes with the value cast to
 * Bitmap, setError resumes with null, and setPrepare does nothing.
 */
package app.links

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ru.dalmenix.search2.utils.data_provider.DataProvider

class BitmapLoadTarget(
        private val continuation: Continuation<Bitmap?>
) : DataProvider.Target<Any> {

    override fun setData(data: Any?) = continuation.resume(data as Bitmap?)

    override fun setPrepare() {
    }

    override fun setError() {
        continuation.resume(null)
    }

}
