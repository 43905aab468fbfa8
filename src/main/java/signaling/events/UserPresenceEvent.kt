/*
 * Wraps a private sender id as a field-less-looking AppEvent type.
 */
package signaling.events

class UserPresenceEvent(private val fromId: Long) : AppEvent
