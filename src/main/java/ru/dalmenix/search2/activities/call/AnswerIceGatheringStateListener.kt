/*
 * Receives ICE gathering state changes and only logs them through the controller's log callback.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

class AnswerIceGatheringStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.IceGatheringState) {
        controller.logCallback("on ice gathering change $it")
    }
}
