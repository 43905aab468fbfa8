/*
 * Records one UFile's processing result: its PhotoData or an error message.
 */
package ru.dalmenix.search2.core_ui.data

import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.utils.u_file_system.UFile

data class ProcessedFile(
    val uid: String,
    val uFile: UFile,
    val isProcessing: Boolean = false,
    val photoData: PhotoData? = null,
    val error: String? = null
){
    val errorString: String
        get() = error ?: "Unknown error"

    /**
     * A null photoData counts as an error even without a message.
     */
    fun hasError(): Boolean = error != null || photoData == null
}
