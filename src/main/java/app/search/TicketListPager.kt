package app.search

import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.Ticket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetTicketsCommand

/**
 * The user's tickets as the cache holds them; each load stores what the server sent in the cache,
 * so [tickets] emits again.
 */
class TicketListPager(
    private val client: CoreTaborClient,
    private val supportDao: SessionCache,
    private val pageSize: Int
) {
    data class TicketsResult(val tickets: List<Ticket>)

    val tickets: Flow<TicketsResult> = supportDao.ticketsFlow().map { TicketsResult(it) }

    /**
     * Loads up to a page of tickets after [minKnownTicketId] (from the start when null) and
     * returns how many arrived; 0 means the end is reached.
     */
    suspend fun loadTickets(minKnownTicketId: Int?): Int {
        val command = client.awaitCommand(this, GetTicketsCommand(minKnownTicketId, pageSize))
        supportDao.updateTickets(command.tickets)
        return command.tickets.size
    }
}
