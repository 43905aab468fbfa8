/*
 * Carries a private sender id plus statusData, candidate, sdpMid and sdpMLineIndex.
 */
package signaling.events

class IceCandidateEvent(
    private val fromId: Long,
    val statusData: String,
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
) : AppEvent
