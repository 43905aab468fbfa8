/*
 * Saves the message that a post command yields from message() through the messages DAO, and
 * returns the MessageData that the DAO gives back.
 */
package ru.dalmenix.search2.repositories

import da.m0_2
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.data.MessageData

class ChatRepository2PostTextMessage3(private val repository: ChatRepository2, private val cmd: PostMessageCommand) {
    suspend operator fun invoke(scope: m0_2): MessageData {
        return repository.messagesDao.saveMessage(cmd.message())
    }
}
