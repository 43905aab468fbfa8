package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.dao.data.MessageAttachmentData

private suspend fun CoroutineScope.filterAttachments(
    repository: ChatRepository2,
    dialogId: Long,
    attachments: Collection<MessageAttachmentData>,
    url: String,
) {
    // Keep every attachment except the one whose thumb matches the url
    val result = attachments.filterNot { it.thumb == url }
    // The filtered list is saved whole. Every thumb match is dropped, and with no match the list
    // is rewritten unchanged.
    repository.messagesDao.setMessageAttachments(dialogId, result)
}
