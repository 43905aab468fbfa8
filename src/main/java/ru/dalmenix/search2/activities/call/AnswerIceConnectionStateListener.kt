/*
 * Forwards each ICE connection state change straight to the controller's connection-change
 * handler.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

class AnswerIceConnectionStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.IceConnectionState) {
        controller.onIceConnectionChanged(it)
    }
}
