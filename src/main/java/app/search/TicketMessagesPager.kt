package app.search

import app.data.CounterRepository
import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.TicketMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetTicketMessageByIdCommand
import ru.dalmenix.search2.client.commands.support.GetTicketMessagesCommand
import ru.dalmenix.search2.data.enums.CounterType

/**
 * The messages of one ticket as the cache holds them; each load stores what the server sent in
 * the cache, so [messages] emits again.
 */
class TicketMessagesPager(
    private val client: CoreTaborClient,
    private val supportDao: SessionCache,
    private val countersDao: CounterRepository,
    private val ticketId: Int,
    private val pageSize: Int
) {
    data class MessagesResult(val messages: List<TicketMessage>)

    val messages: Flow<MessagesResult> = supportDao.messagesFlow(ticketId).map { MessagesResult(it) }

    /**
     * Loads up to a page of messages after [minKnownMessageId] (the newest ones when null) and
     * returns how many arrived; 0 means there are no more.
     */
    suspend fun loadMessages(minKnownMessageId: Int?): Int {
        val command = client.awaitCommand(this, GetTicketMessagesCommand(ticketId, minKnownMessageId, pageSize))
        supportDao.updateMessages(ticketId, command.messages)
        return command.messages.size
    }

    /**
     * Loads the newest messages; with [markRead] the unread support answers count drops to 0.
     */
    suspend fun loadMessagesMarkingRead(markRead: Boolean): Int {
        val count = loadMessages(null)
        if (markRead) {
            countersDao.storeCounter(CounterType.TicketMessagesCount, 0)
        }
        return count
    }

    suspend fun loadMessage(messageId: Int) {
        val command = client.awaitCommand(this, GetTicketMessageByIdCommand(ticketId, messageId))
        supportDao.updateMessages(ticketId, command.messages)
    }
}
