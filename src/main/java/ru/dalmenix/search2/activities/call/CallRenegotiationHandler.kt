/*
 * Relays the renegotiation-needed callback to the controller without any extra work.
 */
package ru.dalmenix.search2.activities.call

class CallRenegotiationHandler(private val controller: WebRtcController) {
    operator fun invoke() {
        controller.onRenegotiationNeeded()
    }
}
