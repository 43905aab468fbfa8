/*
 * Creates a message for the dialog held by this object by calling the messages DAO once.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.MessageData

@Suppress("unused")
class PostVoiceMessageMessage(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): MessageData? {
        // The DAO's result is returned unchanged, so callers must handle a null message.
        return repository.messagesDao.createMessage(dialogId)
    }
}
