/*
 * Applies the remote SDP answer for an outgoing call and, on the first answer, moves the call into
 * Connecting. Stale answers are dropped when the peer connection is already STABLE or when the
 * status data does not match this call's. The first answer cancels the no-answer timer, stops the
 * outgoing sound in favour of the connecting sound, and sets the remote description. It then adds
 * cached remote ICE candidates to the peer and posts queued local candidates, the answered command
 * and call info to the server. Later answers only set the remote description again.
 */
package ru.dalmenix.search2.activities.call

import core.request
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus
import ru.dalmenix.search2.client.commands.PostCallCommand

internal suspend fun WebRtcController.handleAnswer(callId: Long, statusDataNew: String, sdpAnswer: String) {
        if (peerConnectionHolder.peerConnection?.signalingState() == PeerConnection.SignalingState.STABLE) {
            log("on answer peer connection already in STABLE")
            return
        }
        if (statusData != statusDataNew) {
            log("on answer this.status_data(${this.statusData}) != status_data(statusData)")
            return
        }
        if (state.value != CallStatus.Connecting) {
            mTimeoutJob?.cancel()
            mTimeoutJob = null
            state.value = CallStatus.Connecting
            // Unless this job is cancelled first, connectingTimeout runs 45 s after the answer
            // arrives.
            connectingJob = scope.launch {
                delay(45_000L)
                webRtcFlowOn { connectingTimeout() }
            }
            soundPlayer.currentSoundId = 0
            soundPlayer.mediaPlayer.stop()
            soundPlayer.clearVibrateAndWakeLock()
            soundPlayer.playSound(R.raw.voip_connecting, true, false)
            sdpOffer = sdpAnswer
            val result = peerConnectionHolder.setRemoteDescription(
                SessionDescription(
                    SessionDescription.Type.ANSWER,
                    sdpAnswer,
                ),
            )
            // If setting the description fails, nothing is flushed or sent, but the state stays
            // Connecting and the timer keeps running.
            if (!result) return
            log("remote sdp set")
            // Remote candidates that arrived before the remote description were held back and can
            // only be added now.
            cachedCandidates.toList().forEach { candidate ->
                val peerConnection = peerConnectionHolder.peerConnection ?: return
                peerConnection.addIceCandidate(candidate)
                log("Add remote CACHED candidate " + candidate.sdp)
            }
            cachedCandidates.clear()
            pendingCandidates.toList().forEach { candidate ->
                callRepository.client.request(
                    callRepository,
                    PostCallCommand.candidate(
                        callId,
                        statusDataNew,
                        candidate.sdp,
                        candidate.sdpMid,
                        candidate.sdpMLineIndex,
                    ),
                )
                log("sent ice candidate from queue")
            }
            pendingCandidates.clear()
            callRepository.client.request(callRepository, PostCallCommand.answered(callId, statusDataNew))
            log("answered sent")
            callRepository.postInfo(callId, statusDataNew, isMuted.value)
            log("info sent")
        } else {
            val result = peerConnectionHolder.setRemoteDescription(
                SessionDescription(
                    SessionDescription.Type.ANSWER,
                    sdpAnswer,
                ),
            )
            if (result) {
                log("remote sdp set")
            }
        }
    }
