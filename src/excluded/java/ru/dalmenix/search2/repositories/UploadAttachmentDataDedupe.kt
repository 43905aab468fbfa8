/*
 * Writes a dialog's attachment list to the messages DAO after removing repeats of the same photo
 * id.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.dao.data.MessageAttachmentData

@Suppress("unused")
class UploadAttachmentDataDedupe(
    private val repository: ChatRepository2,
    private val dialogId: Long,
    private val attachments: List<MessageAttachmentData>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Keeps only the first attachment for each photo id
        repository.messagesDao.setMessageAttachments(
            dialogId,
            attachments.distinctBy { it.photoId }
        )
    }
}
