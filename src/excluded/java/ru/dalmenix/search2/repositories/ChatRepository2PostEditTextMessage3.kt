/*
 * Saves the MessageData taken from an edit command through the repository's messages DAO, and
 * returns the MessageData that the DAO gives back.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.client.commands.messages.PostEditMessageCommand
import ru.dalmenix.search2.data.MessageData

class ChatRepository2PostEditTextMessage3(
    private val repository: ChatRepository2,
    private val cmd: PostEditMessageCommand
) {
    suspend operator fun invoke(scope: m0_2): MessageData {
        return repository.messagesDao.saveMessage(cmd.getMessageData())
    }
}
