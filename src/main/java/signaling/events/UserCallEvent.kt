/*
 * Wraps a private sender id; the type alone identifies the event.
 */
package signaling.events

class UserCallEvent(private val fromId: Long) : AppEvent
