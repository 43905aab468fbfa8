/*
 * A data class, so equality and hashCode use both fromId and ticketId.
 */
package signaling.events

data class NewTicketMessageEvent(private val fromId: Long, val ticketId: Int) : AppEvent
