/*
 * Hands each local ICE candidate to the controller's candidate handler unchanged.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.IceCandidate

class CallLocalIceCandidateListener(private val controller: WebRtcController) {
    operator fun invoke(it: IceCandidate) {
        controller.onLocalIceCandidate(it)
    }
}
