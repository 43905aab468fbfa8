/*
 * Logs each ICE gathering state change through the controller and does nothing else.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

class CallIceGatheringStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.IceGatheringState) {
        controller.logCallback("on ice gathering change $it")
    }
}
