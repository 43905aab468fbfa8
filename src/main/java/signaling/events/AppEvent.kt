package signaling.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Common type of the events that the long poll posts to the event bus; it declares no members, so
 * listeners tell events apart by their class.
 */
typealias AppEvent = Event
