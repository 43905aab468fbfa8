/*
 * Streams all support tickets, newest id first. It sends a sorted snapshot at once and again after
 * every ticketsChanged emission.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import support.SupportTicket

class TicketsFlowCollector(
    private val store: SupportDao
) {

    suspend operator fun invoke(scope: ProducerScope<List<SupportTicket>>) {
        // sortedWith returns a new list, so ticketList keeps the positions that ticketIndexById
        // points to.
        val loader = { store.ticketList.sortedWith(TicketComparator()) }

        // Emit initial data
        scope.send(loader.invoke())

        store.ticketsChanged.collectLatest {
            scope.send(loader.invoke())
        }
    }

    // Orders tickets by id, newest first.
    class TicketComparator : Comparator<SupportTicket> {
        override fun compare(a: SupportTicket, b: SupportTicket): Int {
            // Arguments are reversed for descending ids. Tickets 2 and 5 give compareValues(5, 2)
            // > 0, so 5 comes first.
            return compareValues(b.id, a.id)
        }
    }
}
