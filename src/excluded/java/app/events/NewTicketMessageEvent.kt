/*
 * Event with a sender id and ticket id; as a data class it compares by value.
 */
package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

data class NewTicketMessageEvent(
    val fromId: Long,
    val ticketId: Int
) : Event
