/*
 * Builds an ICE candidate from remote values and either adds it to the peer connection or caches
 * it in the controller's pool.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope
import org.webrtc.IceCandidate

class RemoteCandidateAdder(
    private val sdpMid: String?,
    private val sdpMLineIndex: Int,
    private val candidate: String,
    private val controller: WebRtcController
) {
    suspend operator fun CoroutineScope.invoke() {
        val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
        // Until both local and remote SDP are set, candidates are cached in the pool instead of
        // being added to the connection.
        if (controller.peerConnectionAdapter.getLocalSdp() == null || controller.peerConnectionAdapter.getRemoteSdp() == null) {
            controller.logCallback("Add remote candidate to CACHE $candidate")
            controller.inputCandidatesPool.add(iceCandidate)
            return
        }
        controller.logCallback("Add remote candidate $candidate")
        controller.peerConnectionAdapter.addIceCandidate(iceCandidate)
    }

}
