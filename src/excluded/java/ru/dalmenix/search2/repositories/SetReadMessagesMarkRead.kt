/*
 * Marks the unread messages of the stored dialog id as read with one DAO call.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
class SetReadMessagesMarkRead(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.messagesDao.setUnreadMessagesAsRead(dialogId)
    }
}
