package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus

/**
 * Starts an outgoing call unless one is already in progress. It marks the state OutgoingCalling,
 * plays the outgoing sound and starts a 45-second no-answer timer. It then fetches coturns
 * credentials and status data before creating the peer connection with this controller's
 * callbacks.
 */
internal suspend fun WebRtcController.startCall(callId: Long) {
        if (state.value.isInCall) return
        callPreparer.prepare()
        log("on call")
        state.value = CallStatus.OutgoingCalling
        // If nothing moves the state off OutgoingCalling within 45 s, the call is marked NoAnswer
        // and the no-answer sound plays.
        mTimeoutJob = scope.launch {
            delay(45_000L)
            if (state.value == CallStatus.OutgoingCalling) {
                callState = CallStatus.NoAnswer
                soundPlayer.playSound(R.raw.call_no_answer, false, false)
                log("reset call status because another device does not answer")
            }
        }
        setInCall(true)
        setMuted(false)
        soundPlayer.playSound(R.raw.outgoing_call, true, false)
        callIdState.value = callId
        currentCallId = callId
        var coturnsData = callRepository.getCoturns()
        // There is only one retry, after 3 s, and its result is used even if it asks for a retry
        // again.
        if (coturnsData.retryRequired) {
            log("coturns requires retry")
            delay(3_000)
            coturnsData = callRepository.getCoturns()
        }
        log("received coturns command ${coturnsData.credentials}")
        statusData = callRepository.getStatusData(callId)
        log("status data received")
        peerConnectionHolder.createPeer(
            coturnsData.credentials,
            this::onIceCandidate,
            this::onIceStateChange,
            this::onSignalingStateChange,
            this::log,
            this::dismiss
        )
        log("peer created")
    }
