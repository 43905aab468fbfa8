package app.events

/**
 * Data class, so two reactions with the same fromId and messageId are equal.
 */
data class ReactionEvent(
    val fromId: Long,
    val messageId: Long
) : Event
