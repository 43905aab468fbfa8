/*
 * Carries a sender id, a statusData string and sdp text.
 */
package signaling.events

class SdpAnswerEvent(val fromId: Long, val statusData: String, val sdp: String) : AppEvent
