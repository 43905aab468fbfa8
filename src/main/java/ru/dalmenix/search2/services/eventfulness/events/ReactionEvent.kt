/*
 * As a data class, equality compares the sender id and the message id, and fromId() returns the
 * sender id for UserEvent.
 */
package ru.dalmenix.search2.services.eventfulness.events

data class ReactionEvent(
    val fromId: Long,
    val messageId: Long
) : UserEvent {
    override fun fromId() = fromId
}
