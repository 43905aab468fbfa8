/*
 * Carries a private sender id plus Int ticketId and messageId values.
 */
package signaling.events

class TicketMessageIdEvent(
    private val fromId: Long,
    val ticketId: Int,
    val messageId: Int) : AppEvent
