package app.events

/**
 * Has the same fields as ProfileVisitEvent; only the type tells them apart.
 */
class ProfileLikeEvent(
    val fromId: Long,
    val toId: Long
) : Event
