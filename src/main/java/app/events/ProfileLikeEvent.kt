package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event pairing a fromId with a toId, compared by identity.
 */
class ProfileLikeEvent(
    val fromId: Long,
    val toId: Long
) : Event
