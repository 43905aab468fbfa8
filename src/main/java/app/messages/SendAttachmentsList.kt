/*
 * Pushes one list of a message's attachments into a producer channel. The DAO is queried on
 * Dispatchers.IO and its result turned into a List, then sent from the caller's context.
 */
package app.messages

import ru.dalmenix.search2.dao.data.MessageAttachmentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

public suspend fun ProducerScope<List<MessageAttachmentData>>.sendAttachmentsList(
    repo: MessageRepository,
    messageId: Long
) {
    this.send(
        withContext(Dispatchers.IO) {
            repo.messagesDao.getMessageAttachments(messageId).toList()
        }
    )
}
