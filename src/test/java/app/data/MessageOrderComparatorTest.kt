/*
 * Checks that MessageOrderComparator and TicketOrderComparator put higher ids first. All messages
 * and tickets share one timestamp, so only the ids separate them: 3, 7, 5 sort to 7, 5, 3.
 */
package app.data

import app.support2.Ticket
import app.support2.TicketMessage
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageOrderComparatorTest {

    private fun message(id: Int) = TicketMessage(id, 1, DateTime(2024, 5, 1, 12, 0), null, "text $id", true, false)

    private fun ticket(id: Int) = Ticket(id, DateTime(2024, 5, 1, 12, 0), null, "ticket $id", 0)

    @Test
    fun newestMessagesAndTicketsComeFirst() {
        val messages = listOf(message(3), message(7), message(5)).sortedWith(MessageOrderComparator())
        assertEquals(listOf(7, 5, 3), messages.map { it.id })

        val tickets = listOf(ticket(2), ticket(9), ticket(4)).sortedWith(TicketOrderComparator())
        assertEquals(listOf(9, 4, 2), tickets.map { it.id })
    }
}
