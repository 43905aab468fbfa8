/*
 * Wraps a private sender id; only the class type carries meaning.
 */
package signaling.events

class UserRemovedEvent(private val fromId: Long) : AppEvent
