/*
 * Keeps one ticket, chosen by id, in step with the session cache. loadTicket fetches it from the
 * server and stores it in the cache, and ticketFlow follows the cache's ticket list and emits the
 * matching ticket, so collectors see a fetched ticket only once the cache holds it.
 */
package app.search

import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.Ticket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetTicketByIdCommand

class TicketLoader(
    private val coreTaborClient: CoreTaborClient,
    private val supportDao: SessionCache,
    private val id: Int
) {

    val ticketFlow: Flow<Ticket?> = TicketFlow(supportDao.ticketsFlow())

    suspend fun loadTicket() {
        val ticket = coreTaborClient.awaitCommand(this, GetTicketByIdCommand(id)).ticket
        // A null ticket from the server leaves the cache untouched, so ticketFlow keeps emitting
        // any earlier copy.
        if (ticket != null) {
            supportDao.updateTickets(listOf(ticket))
        }
    }

    private inner class TicketFlow(private val flow: Flow<List<Ticket>>) : Flow<Ticket?> {
        override suspend fun collect(collector: FlowCollector<Ticket?>) {
            flow.collect(TicketFlowCollector(collector))
        }

        private inner class TicketFlowCollector(private val collector: FlowCollector<Ticket?>) : FlowCollector<List<Ticket>> {
            override suspend fun emit(value: List<Ticket>) {
                // Emits null whenever the current list lacks the id, so collectors get a value for
                // every cache emission.
                val ticket = value.firstOrNull { it.id == id }
                collector.emit(ticket)
            }
        }
    }
}
