/*
 * Hands every ICE connection state change directly to the controller's connection-change handler.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.PeerConnection

internal class CallIceConnectionStateListener(private val controller: WebRtcController) {
    operator fun invoke(it: PeerConnection.IceConnectionState) {
        controller.onIceConnectionChanged(it)
    }
}
