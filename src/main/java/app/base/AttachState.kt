/*
 * Models an attachment from one of three sources: a UFile, a URL or a Bitmap. Each carries a
 * loading flag and an optional error message, which callers can read through the shared interface
 * without matching the variant.
 */
package app.base

import android.graphics.Bitmap
import app.support2.TicketMessage
import ru.dalmenix.search2.utils.u_file_system.UFile

sealed interface AttachState {
    val isLoading: Boolean
    val error: String?

    data class FileAttachUFile(
        val uFile: UFile,
        override val isLoading: Boolean,
        val imageValue: TicketMessage.ImageValue? = null,
        override val error: String? = null
    ) : AttachState

    data class FileAttachUrl(
        val url: String,
        override val isLoading: Boolean,
        override val error: String?
    ) : AttachState

    /**
     * Every field has a default, so FileAttachBitmap() gives an empty, idle state.
     */
    data class FileAttachBitmap(
        val bitmap: Bitmap? = null,
        override val isLoading: Boolean = false,
        override val error: String? = null
    ) : AttachState
}
