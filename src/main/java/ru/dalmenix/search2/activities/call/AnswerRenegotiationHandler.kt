/*
 * Forwards each renegotiation-needed signal to the controller, adding no logic.
 */
package ru.dalmenix.search2.activities.call

internal class AnswerRenegotiationHandler(private val controller: WebRtcController) {
    operator fun invoke() {
        controller.onRenegotiationNeeded()
    }
}
