package app.data

import app.support2.TicketMessage

// newest message (highest id) first
class MessageOrderComparator : Comparator<TicketMessage> {
    override fun compare(a: TicketMessage, b: TicketMessage): Int {
        // Swapped arguments reverse natural order: ids 3 and 7 give 7 first.
        return compareValues(b.id, a.id)
    }
}
