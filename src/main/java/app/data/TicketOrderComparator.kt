package app.data

import app.support2.Ticket

// newest ticket (highest id) first
class TicketOrderComparator : Comparator<Ticket> {
    override fun compare(a: Ticket, b: Ticket): Int {
        // Swapped arguments reverse natural order: ids 3 and 7 give 7 first.
        return compareValues(b.id, a.id)
    }
}
