/*
 * Holds one file's processing state, its photo result and an optional error message.
 */
package ru.dalmenix.search2.presentation.ui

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
     * Also true when there is no error message, whenever photoData is null, whatever isProcessing
     * says.
     */
    fun hasError(): Boolean = error != null || photoData == null

    val errorString: String
        get() = error ?: "Unknown error"

}
