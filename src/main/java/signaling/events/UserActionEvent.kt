/*
 * Wraps a private sender id; nothing outside the class reads it.
 */
package signaling.events

class UserActionEvent(private val fromId: Long) : AppEvent
