/*
 * Compresses a bitmap to JPEG at quality 75 on an AsyncTask worker thread and writes it to
 * cacheDir/fileName. It then hands the File to the optional callback on the main thread. An
 * existing file of that name is overwritten, since FileOutputStream truncates it.
 */
package app.feed6

import android.graphics.Bitmap
import android.os.AsyncTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class BitmapSaveTask(
        private val cacheDir: File,
        private val bitmap: Bitmap,
        private val fileName: String,
        private val callback: FileSaveCallback?
) : AsyncTask<Void, Void, File>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): File {
        val file = File(cacheDir, fileName)
        file.createNewFile()

        val byteArrayOutputStream = ByteArrayOutputStream()
        // The whole JPEG is built in memory first, so the file is opened only for a single write.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream)

        val outputStream = FileOutputStream(file)
        try {
            outputStream.write(byteArrayOutputStream.toByteArray())
            outputStream.flush()
        } finally {
            outputStream.close()
        }

        return file
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(file: File) {
        callback?.onSaved(file)
    }
}
