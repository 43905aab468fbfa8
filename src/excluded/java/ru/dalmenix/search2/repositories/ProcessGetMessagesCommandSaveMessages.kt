/*
 * Saves every message in a GetMessagesCommand's messageDataList through the messages DAO and
 * returns the resulting list.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand
import ru.dalmenix.search2.data.MessageData

@Suppress("unused")
class ProcessGetMessagesCommandSaveMessages(
    private val repository: ChatRepository2,
    private val cmd: GetMessagesCommand
) {
    suspend operator fun invoke(scope: CoroutineScope): List<MessageData> {
        // The second argument is always null here. The list returned is the DAO's list, not the
        // command's own list.
        return repository.messagesDao.saveMessages(cmd.messageDataList, null)
    }
}
