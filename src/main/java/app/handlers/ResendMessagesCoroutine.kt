/*
 * Posts each queued message in order through the client, on the IO dispatcher. It stops early when
 * a failure comes with lost connectivity. A failure while still connected marks that message as
 * Error and saves it. An update event follows each message, and the owner's resending flag is
 * cleared at the end.
 */
package app.handlers

import app.delegates.awaitCommand
import events.MessagesUpdatedEvent
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

class ResendMessagesCoroutine(val list: ArrayList<MessageData>, val handler: MessageResender) {

    suspend fun resend() {
        val scheduler = handler.scheduler
        var connected = true

        var iter = list.iterator()
        while (iter.hasNext()) {
            val data = iter.next()
            val command = PostMessageCommand(data.localId, data.profileId, data.message, data.getReplay()?.messageId)
            try {
                withContext(Dispatchers.IO) {
                    PostMessageCoroutine(handler, command).postMessage(this)
                }
            } catch (e: Exception) {
                connected = handler.connectivity.isNetworkConnectionAvailable
                if (!connected) {
                    // Breaking leaves the remaining messages in their stored state. Because the
                    // flag is cleared below, the next reconnect queries them again.
                    break
                } else {
                    data.messageState = MessageState.Error
                    handler.messageDao.saveMessage(data)
                    scheduler.post(MessagesUpdatedEvent())
                }
            }
            scheduler.post(MessagesUpdatedEvent())
        }

        handler.resending = false
    }

    class PostMessageCoroutine(val handler: MessageResender, val command: PostMessageCommand) {

        suspend fun postMessage(scope: CoroutineScope) = handler.core.awaitCommand(scope, command)
    }
}
