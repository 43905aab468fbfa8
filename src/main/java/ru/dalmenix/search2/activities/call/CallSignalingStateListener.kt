/*
 * Logs every signaling state change through the controller's log callback and nothing more.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

class CallSignalingStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.SignalingState) {
        controller.logCallback("on signal change $it")
    }
}
