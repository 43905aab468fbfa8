/*
 * Holds a private Long ticketId; no other class can read it.
 */
package signaling.events

class TicketEvent(private val ticketId: Long) : AppEvent
