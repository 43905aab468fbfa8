/*
 * Deletes a dialog's stored messages by passing its id to the messages DAO's
 * removeMessagesForProfile.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.removeMessages(repository: ChatRepository2, dialogId: Long) {
    repository.messagesDao.removeMessagesForProfile(dialogId)
}
