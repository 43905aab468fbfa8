package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with a sender id and message id, compared by value.
 */
data class ReactionEvent(
    val fromId: Long,
    val messageId: Long
) : Event
