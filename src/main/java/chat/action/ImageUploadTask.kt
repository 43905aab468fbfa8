/*
 * Prepares chat image bytes for upload on a background thread, then reports to one of three
 * subclass callbacks: prepared data, an aspect error or a size error. Errors caught in
 * doInBackground are stored in fields, and onPostExecute reads them after the background step
 * finishes.
 */
package chat.action

import android.os.AsyncTask
import ru.dalmenix.search2.utils.BitmapController

abstract class ImageUploadTask : AsyncTask<ByteArray, Void, BitmapController.PreparedData>() {
    private var invalidSizeError: BitmapController.InvalidSizeError? = null

    private var invalidAspectError: BitmapController.InvalidAspectError? = null

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg datas: ByteArray): BitmapController.PreparedData? {
        return try {
            BitmapController.createBytesForUploadingChatImage(datas[0])
        } catch (error: BitmapController.InvalidAspectError) {
            invalidAspectError = error
            null
        } catch (error: BitmapController.InvalidSizeError) {
            invalidSizeError = error
            null
        }
    }

    abstract fun onPrepared(data: BitmapController.PreparedData)

    abstract fun onAspectError()

    abstract fun onSizeError(size: Int)

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(data: BitmapController.PreparedData?) {
        super.onPostExecute(data)
        // The aspect error is checked before the size error. With neither stored, data is the
        // prepared result.
        if (invalidAspectError != null) {
            onAspectError()
        } else if (invalidSizeError != null) {
            onSizeError(invalidSizeError!!.getSize())
        } else {
            onPrepared(data!!)
        }
    }
}
