/*
 * Carries a sender id and an audio flag as an AppEvent.
 */
package signaling.events

class CallEvent(val fromId: Long, val audio: Boolean) : AppEvent
