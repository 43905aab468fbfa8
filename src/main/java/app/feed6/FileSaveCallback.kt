/*
 * Receives the saved File once BitmapSaveTask finishes, on the main thread.
 */
package app.feed6

import java.io.File

interface FileSaveCallback {
    fun onSaved(file: File)
}
