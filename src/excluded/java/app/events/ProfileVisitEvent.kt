package app.events

/**
 * Has the same fields as ProfileLikeEvent; only the type tells them apart.
 */
class ProfileVisitEvent(
    val fromId: Long,
    val toId: Long,
) :  Event
