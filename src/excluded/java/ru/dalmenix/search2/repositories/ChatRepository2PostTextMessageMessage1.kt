/*
 * Asks the messages DAO to create a message for one dialog id and returns the MessageData that the
 * DAO gives back.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.data.MessageData

class ChatRepository2PostTextMessageMessage1(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: m0_2): MessageData {
        return repository.messagesDao.createMessage(dialogId)
    }
}
