/*
 * Sends one getMessages result for the given id into a producer channel, loading it on
 * Dispatchers.IO and suspending in send until accepted.
 */
package app.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.MessageData

public suspend fun ProducerScope<List<MessageData>>.sendMessagesList(
    repo: MessageRepository,
    messageId: Long
) {
    this.send(
        withContext(Dispatchers.IO) {
            repo.messagesDao.getMessages(messageId)
        }
    )
}
