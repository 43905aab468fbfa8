/*
 * Streams one ticket's messages. It sends the loader's list once, then again after every
 * messagesChanged emission, and suspends until the producer scope is cancelled.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import support.ChatMessage

class TicketMessagesFlowCollector(
    private val store: SupportDao,
    private val ticketId: Int
) {

    suspend operator fun invoke(scope: ProducerScope<List<ChatMessage>>) {
        val loader = ListByPageProvider(store, ticketId)

        scope.send(loader.invoke())

        // Collect updates
        store.messagesChanged.collectLatest {
            // collectLatest cancels a send that is still pending when a newer change signal
            // arrives, so only the latest reload is delivered.
            scope.send(loader.invoke())
        }
    }

    // Orders messages by id, newest first.
    class TicketMessageComparator : Comparator<ChatMessage> {
        override fun compare(a: ChatMessage, b: ChatMessage): Int {
            // Arguments are swapped for descending order. With ids 3 and 7, compareValues(7, 3) is
            // positive, so 7 sorts first.
            return compareValues(b.id, a.id)
        }
    }
}
