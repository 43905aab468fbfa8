/*
 * Loads a dialog's message attachments from the messages DAO and copies them with toList, so
 * callers get an ordered List instead of a Collection.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.dao.data.MessageAttachmentData

private suspend fun CoroutineScope.attachedPhotos(
    repository: ChatRepository2,
    dialogId: Long,
): List<MessageAttachmentData> {
    return repository.messagesDao
        .queryMessageAttachments(dialogId)
        .toList()
}
