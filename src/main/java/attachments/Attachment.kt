package attachments

import android.graphics.Bitmap
import ru.dalmenix.search2.utils.u_file_system.UFile

/**
 * A link or file attached to the message being written. The input shows each with its loading
 * state and the first error.
 */
sealed class Attachment {
    abstract val error: String?
    abstract val isLoading: Boolean

    data class TextAttachment(val text: String, override val error: String?, override val isLoading: Boolean) : Attachment()

    data class FileAttachment(
        val file: UFile,
        override val isLoading: Boolean,
        val bitmap: Bitmap?,
        override val error: String?,
    ) : Attachment()
}
