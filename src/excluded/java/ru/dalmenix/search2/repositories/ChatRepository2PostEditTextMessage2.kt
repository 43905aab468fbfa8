/*
 * Marks one message, found by dialog id and message id, as Sending through the repository's
 * messages DAO in one suspending step.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.data.enums.MessageState

class ChatRepository2PostEditTextMessage2(private val repository: ChatRepository2, private val dialogId: Long, private val messageId: Long) {
    suspend operator fun invoke(scope: m0_2) {
        repository.messagesDao.setMessageState(dialogId, messageId, MessageState.Sending)
    }
}
