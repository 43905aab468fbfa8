/*
 * Passes each locally gathered ICE candidate on to the controller for handling.
 */
package ru.dalmenix.search2.activities.call

import org.webrtc.IceCandidate

class AnswerLocalIceCandidateListener(private val controller: WebRtcController) {
    operator fun invoke(it: IceCandidate) {
        controller.onLocalIceCandidate(it)
    }
}
