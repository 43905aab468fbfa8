package signaling.events

/**
 * Common type of the events that the long poll posts to the event bus; it declares no members, so
 * listeners tell events apart by their class.
 */
interface AppEvent
