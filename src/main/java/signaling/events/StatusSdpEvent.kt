/*
 * Carries a sender id, statusData and sdp text as an AppEvent.
 */
package signaling.events

class StatusSdpEvent(val fromId: Long, val statusData: String, val sdp: String) : AppEvent
