/*
 * Receives signaling state changes and only logs them via the controller's log callback.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

class AnswerSignalingStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.SignalingState) {
        controller.logCallback("on signal change $it")
    }
}
