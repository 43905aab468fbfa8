/*
 * Carries only the sender id as an AppEvent, with nothing else.
 */
package signaling.events

class FromUserEvent(val fromId: Long) : AppEvent
