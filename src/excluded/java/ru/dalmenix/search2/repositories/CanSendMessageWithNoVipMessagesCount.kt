/*
 * Returns the dialog's message count exactly as the messages DAO reports it, with no adjustment.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.messagesCount(
    repository: ChatRepository2,
    dialogId: Long,
): Int {
    return repository.messagesDao.queryMessagesCount(dialogId)
}
