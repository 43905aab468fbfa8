/*
 * Sets the local session description and sends it over signaling as an answer, offer or restart
 * command. It returns silently when the call id or peer id is missing, when setLocalDescription
 * reports failure, or when no SDP is available. The offerSent flag picks restart over offer.
 */
package app.call.ui

import app.links.sendCommand
import org.webrtc.SessionDescription
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.commands.PostCallCommand

suspend fun RenegotiationJob(controller: WebRtcController) {
    val repository = controller
        .repository
    val peerConnectionHolder = controller
        .peerConnectionHolder
    val callId = controller
        .callId ?: return
    val peerId = controller
        .peerId ?: return
    // The description type checked below is only read after the local description has been set.
    if (!peerConnectionHolder
            .setLocalDescription()
    ) return
    controller.log(
        "local sdp set " + peerConnectionHolder
            .type
    )
    if (peerConnectionHolder.type !=
        SessionDescription.Type.OFFER
    ) {
        val sdp = peerConnectionHolder
            .sdp ?: return
        repository.client
            .sendCommand(
                repository,
                PostCallCommand.answer(
                    callId, peerId, sdp
                )
            )
    } else {
        if (controller.offerSent) {
            val sdp = peerConnectionHolder
                .sdp ?: return
            repository.client
                .sendCommand(
                    repository,
                    PostCallCommand.restart(
                        callId, peerId, sdp
                    )
                )
        } else {
            val sdp = peerConnectionHolder
                .sdp ?: return
            repository.client
                .sendCommand(
                    repository,
                    PostCallCommand.offer(
                        callId, peerId, sdp
                    )
                )
        }
        // Cleared after either offer or restart, so the next offer is plain unless the flag is set
        // again; a null SDP returns earlier and leaves the flag unchanged.
        controller.offerSent = false
    }
    controller.log(
        "${peerConnectionHolder.type} sent"
    )
}
