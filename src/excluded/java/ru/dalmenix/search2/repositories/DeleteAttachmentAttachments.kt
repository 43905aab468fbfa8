/*
 * Fetches a dialog's message attachments from the messages DAO and hands back the DAO's collection
 * as is, with no filtering or sorting.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.dao.data.MessageAttachmentData

private suspend fun CoroutineScope.queryAttachments(
    repository: ChatRepository2,
    dialogId: Long,
): Collection<MessageAttachmentData> {
    return repository.messagesDao.queryMessageAttachments(dialogId)
}
