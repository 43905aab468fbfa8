/*
 * A data class; equality compares fromId and the private messageId together.
 */
package signaling.events

data class ReactionEvent(val fromId: Long, private val messageId: Long) : AppEvent
