/*
 * Marks one message, found by dialog id and message id, as Error through the messages DAO; only
 * the state written differs from the Sending step.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.data.enums.MessageState

class ChatRepository2PostEditTextMessage4(private val repository: ChatRepository2, private val dialogId: Long, private val messageId: Long) {
    suspend operator fun invoke(scope: m0_2) {
        repository.messagesDao.setMessageState(dialogId, messageId, MessageState.Error)
    }
}
