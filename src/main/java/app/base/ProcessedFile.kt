/*
 * Tracks a UFile under a uid while it is processed, ending with PhotoData or an error message.
 */
package app.base

import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.utils.u_file_system.UFile

data class ProcessedFile(
    val uid: String,
    val uFile: UFile,
    val isProcessing: Boolean = false,
    val photoData: PhotoData? = null,
    val error: String? = null
) {
    /**
     * A file with no photoData counts as broken even without an error, and getErrorText then
     * returns its fixed fallback text.
     */
    val isBroken: Boolean
        get() = error != null || photoData == null

    fun getErrorText(): String {
        return error ?: "Unknown error"
    }
}
