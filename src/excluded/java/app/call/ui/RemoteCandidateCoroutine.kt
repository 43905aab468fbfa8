/*
 * Wraps incoming ICE data in an IceCandidate and either hands it to the peer connection or keeps
 * it in pendingCandidates.
 */
package app.call.ui

import org.webrtc.IceCandidate
import ru.dalmenix.search2.activities.call.WebRtcController

suspend fun WebRtcController.addRemoteCandidate(sdpMid: String, sdpMLineIndex: Int, candidateSdp: String) {
    val candidateSdp2 = IceCandidate(sdpMid, sdpMLineIndex, candidateSdp)
    val peerConnections = this.peerConnections
    // Direct adding needs both a non-null isReady() and a remote description, since WebRTC rejects
    // candidates before one is set; if either is missing, the candidate is cached.
    if (peerConnections.isReady() != null) {
        if (peerConnections.peerConnection?.remoteDescription?.description != null) {
            log("Add remote candidate $candidateSdp")
            peerConnections.peerConnection?.addIceCandidate(candidateSdp2)
        } else {
            log("Add remote candidate to CACHE $candidateSdp")
            pendingCandidates.add(candidateSdp2)
        }
    } else {
        log("Add remote candidate to CACHE $candidateSdp")
        pendingCandidates.add(candidateSdp2)
    }
}
