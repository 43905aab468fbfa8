/*
 * Saves a given message through the repository's messages DAO and returns the DAO's result, not
 * the instance passed in.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.data.MessageData

class ChatRepository2PostTextMessageWithAttachments3(private val repository: ChatRepository2, private val message: MessageData) {
    suspend operator fun invoke(scope: m0_2): MessageData {
        return repository.messagesDao.saveMessage(message)
    }
}
