/*
 * Reports whether the DAO's queryMessagesTheirCount gives a positive count for the dialog; a zero
 * count gives false.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.hasTheirMessages(
    repository: ChatRepository2,
    dialogId: Long,
): Boolean {
    return repository.messagesDao.queryMessagesTheirCount(dialogId) > 0
}
