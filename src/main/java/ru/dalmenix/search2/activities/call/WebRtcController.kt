/*
 * Drives one audio call at a time over WebRTC. Signaling events from the event bus go through
 * EventBusListener to the on* handlers, while call, answer, leave, setMicrophone and setSpeaker
 * are the local entry points, and state is published through callStatus and the other flows. A
 * call is identified by profileId and statusData, and onOffer, onAnswer and onLeaved compare an
 * incoming statusData with the stored one. Outgoing: call() creates the peer connection,
 * onRenegotiationNeeded sends the offer and onAnswer applies the remote answer. Incoming: onOffer
 * stores the remote SDP and rings, and answer() creates the peer connection and applies that
 * offer. Candidates that come before both descriptions are set wait in the two pools, and cleanUp
 * resets every field, timer and adapter when a call ends.
 */
package ru.dalmenix.search2.activities.call

import android.annotation.SuppressLint
import android.util.Log
import app.call.PeerConnectionClient
import app.messages.CallRepository

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

import ru.dalmenix.search.R
import ru.dalmenix.search2.adapters.CallServiceAdapter
import ru.dalmenix.search2.adapters.MediaAdapter
import ru.dalmenix.search2.adapters.TelecomAdapter
import ru.dalmenix.search2.client.ConnectivityService
import app.eventbus.EventBus
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.NotificationSettings
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.services.eventfulness.events.Event
import signaling.events.CallEvent
import signaling.events.FromUserEvent
import signaling.events.IceCandidateEvent
import signaling.events.SdpAnswerEvent
import signaling.events.SdpExchangeEvent
import signaling.events.StatusAckEvent
import signaling.events.StatusEvent
import signaling.events.StatusMessageEvent
import signaling.events.StatusNoticeEvent
import signaling.events.StatusSdpEvent

/**
 * Holds at most one call: an offer with a different statusData while one is stored is answered
 * with notifyCallBusy, and the current call is left untouched.
 */
@SuppressLint("NewApi")
class WebRtcController(
    private val eventBus: EventBus,
    internal val callsRepository: CallRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val profilesRepository: ProfilesRepository,
    private val connectivityService: ConnectivityService,
    private val telecomAdapter: TelecomAdapter,
    internal val peerConnectionAdapter: PeerConnectionClient,
    private val mediaAdapter: MediaAdapter,
    private val callServiceAdapter: CallServiceAdapter,
    private val notificationsSettings: NotificationSettings,
    private val activityCountersRepository: ActivityCountersRepository
) {

    /**
     * Declaration order matters, because callStatus is compared with < and >=. Connecting and
     * Connected come last, so ">= Connecting" means exactly those two states.
     */
    enum class CallStatus {
        Idle,
        Busy,
        NoAnswer,
        Finished,
        Failed,
        OutgoingCalling,
        IncomeCalling,
        Connecting,
        Connected;

        /**
         * Active means OutgoingCalling, IncomeCalling, Connecting or Connected; finished means
         * Busy, NoAnswer, Failed or Finished; Idle is neither.
         */
        fun isActive(): Boolean = this !in arrayOf(Idle, Busy, NoAnswer, Failed, Finished)
        fun isFinished(): Boolean = this in arrayOf(Busy, NoAnswer, Failed, Finished)
    }

    data class LogData(val text: String)
    data class ErrorData(val profileId: Long, val error: Throwable)

    /**
     * MainScope runs launched bodies on the main dispatcher under a SupervisorJob, so one failing
     * child does not cancel the others.
     */
    internal val scope = MainScope()
    /**
     * Passed to most launches; an uncaught exception there ends the call as Failed.
     */
    private val errorHandler = ControllerExceptionHandler(this)
    val callStatus = MutableStateFlow(CallStatus.Idle)
    /**
     * Epoch milliseconds of the first CONNECTED state of the call; 0 means not started, and
     * cleanUp sets it back to 0.
     */
    val callStartedTime = MutableStateFlow(0L)
    /**
     * Shared flows without replay; emission happens in launched coroutines, so callers never wait
     * for collectors.
     */
    val logEventFlow = MutableSharedFlow<LogData>()
    val errorEventFlow = MutableSharedFlow<ErrorData>()
    val profileIdFlow = MutableStateFlow<Long?>(null)
    /**
     * Remote candidates received before both local and remote SDP exist; answer() and onAnswer add
     * them after setting the remote description.
     */
    internal val inputCandidatesPool = mutableListOf<IceCandidate>()
    /**
     * Local candidates gathered before both SDPs exist; only onAnswer sends them, after the remote
     * answer is applied.
     */
    private val outputCandidatesPool = mutableListOf<IceCandidate>()
    val microphoneEnabledFlow = peerConnectionAdapter.micEnabledFlow
    val speakerModeFlow = mediaAdapter.speakerModeFlow
    /**
     * Null when no call is active or the remote side has not yet sent its microphone state.
     */
    val remoteMicrophoneFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Each job is cancelled and nulled by cleanUp; noAnswerWaitingJob is the 60 s ringing timer
     * and noConnectedWaitingJob the 30 s connecting timer.
     */
    private var callingJob: Job? = null
    private var reconnectingSoundJob: Job? = null
    private var noAnswerWaitingJob: Job? = null
    private var noConnectedWaitingJob: Job? = null
    var profileId: Long? = null
        /**
         * Mirrors every assignment into profileIdFlow; only this class can change the value.
         */
        private set(value) {
            profileIdFlow.value = value
            field = value
        }
    /**
     * Call identifier, from startCall for outgoing calls or from the offer for incoming ones;
     * signaling handlers use it to tell the current call from others.
     */
    private var statusData: String? = null
    private var remoteSdp: String? = null
    /**
     * Set when a FAILED ICE state triggers restartIce on the offering side, so the next offer goes
     * out through restartCall and not sendCallOffer.
     */
    private var isRestart = false
    private var isFailed = false
    /**
     * statusData values known to be over; used to drop late offers and remote candidates for those
     * calls.
     */
    private val finishedCalls = mutableSetOf<String>()

    init {
        eventBus.addListener(EventBusListener())
    }

    private inner class EventBusListener : EventBus.Listener {
        override fun onEvent(event: Event) {
            // Every event is ignored unless authState equals 1.
            if (authorizationRepository.authState != 1) return

            // StatusNoticeEvent and StatusMessageEvent both end in onLeaved; StatusAckEvent is
            // only logged.
            when (event) {
                is SdpAnswerEvent -> {
                    logCallback("offer event")
                    onOffer(event.fromId, event.statusData, event.sdp)
                }
                is SdpExchangeEvent -> {
                    logCallback("restart event")
                    onRestart(event.fromId, event.statusData, event.sdp)
                }
                is StatusSdpEvent -> {
                    logCallback("answer event")
                    onAnswer(event.fromId, event.statusData, event.sdp)
                }
                is StatusEvent -> {
                    logCallback("answered event")
                    onAnswered(event.fromId, event.statusData)
                }
                is StatusAckEvent -> {
                    logCallback("error event")
                }
                is StatusNoticeEvent -> {
                    logCallback("left event")
                    onLeaved(event.fromId, event.statusData)
                }
                is StatusMessageEvent -> {
                    logCallback("leaved event")
                    onLeaved(event.fromId, event.statusData)
                }
                is IceCandidateEvent -> {
                    logCallback("candidate event")
                    onRemoteCandidate(event.statusData, event.sdpMid, event.sdpMLineIndex, event.candidate)
                }
                is FromUserEvent -> {
                    logCallback("busy event")
                    onBusy(event.fromId)
                }
                is CallEvent -> {
                    logCallback("info event")
                    onInfo(event.fromId, event.audio)
                }
            }
        }
    }

    /**
     * Turns a finished outcome (Busy, NoAnswer, Failed, Finished) back into Idle; active states
     * are left as they are.
     */
    fun clearStatus() {
        if(!callStatus.value.isActive()) callStatus.value = CallStatus.Idle
    }

    /**
     * The default newStatus keeps the current status. isActive is read before the status is
     * overwritten, so the end tone plays only when an active call ends: Connected → Finished plays
     * voip_end, Busy → Idle plays nothing.
     */
    private fun cleanUp(newStatus: CallStatus = callStatus.value) {
        val isActive = callStatus.value.isActive()

        profileId = null
        statusData = null
        remoteSdp = null

        callStatus.value = newStatus
        telecomAdapter.cleanUp()
        inputCandidatesPool.clear()
        outputCandidatesPool.clear()
        hideNotification()
        noAnswerWaitingJob?.cancel()
        noAnswerWaitingJob = null
        noConnectedWaitingJob?.cancel()
        noConnectedWaitingJob = null
        peerConnectionAdapter.close()
        callingJob?.cancel()
        callingJob = null
        reconnectingSoundJob?.cancel()
        reconnectingSoundJob = null
        callStartedTime.value = 0
        mediaAdapter.cleanUp()
        remoteMicrophoneFlow.value = null

        if (isActive) {
            mediaAdapter.playAudio(R.raw.voip_end, false, false)
        }
    }

    /**
     * profileId and statusData are read when the coroutine runs, not when error() is called; if
     * cleanUp has cleared them by then, nothing is sent.
     */
    internal fun error() {
        scope.launch {
            try {
                callsRepository.notifyCallError(profileId ?: return@launch, statusData ?: return@launch)
                logCallback("error sent")
            } catch (exc: Exception) {
                exc.printStackTrace()
                logCallback("error not sent $exc")
            }
        }
    }

    /**
     * The call service is stopped 500 ms after the request, not at once.
     */
    private fun hideNotification() {
        scope.launch {
            delay(500)
            callServiceAdapter.stopService()
        }
    }

    /**
     * The flow emission is launched, so logging never suspends the caller; Log.d writes
     * synchronously.
     */
    internal fun logCallback(text: String) {
        scope.launch {
            logEventFlow.emit(LogData(text))
        }
        Log.d("WebRtcController", text)
    }

    /**
     * Applies the remote answer to our offer. It is ignored when the signaling state is STABLE (no
     * local offer pending) or the statusData differs from the stored one.
     */
    private fun onAnswer(profileId: Long, statusData: String, sdp: String) {
        scope.launch(errorHandler) {
            if (peerConnectionAdapter.getSignalingState() == PeerConnection.SignalingState.STABLE) {
                logCallback("on answer peer connection already in STABLE")
                return@launch
            }

            if (this@WebRtcController.statusData != statusData) {
                logCallback("on answer this.status_data(${this@WebRtcController.statusData}) != status_data(statusData)")
                return@launch
            }

            // First answer for this call: stop the 60 s ringing timer, switch to Connecting with a
            // 30 s connect timeout, and swap ringback for the connecting tone. Any status other
            // than Connecting takes this branch.
            if (callStatus.value != CallStatus.Connecting) {
                noAnswerWaitingJob?.cancel()
                noAnswerWaitingJob = null
                callStatus.value = CallStatus.Connecting
                noConnectedWaitingJob = scope.launch {
                    delay(30_000L)
                    onNoConnected()
                }
                mediaAdapter.stopAudio()
                mediaAdapter.stopVibration()
                mediaAdapter.playAudio(R.raw.voip_connecting, true)
                remoteSdp = sdp

                // If the answer cannot be set, the pools are kept, and no answered notice or call
                // info is sent.
                if (!peerConnectionAdapter.setRemoteAnswer(sdp)) return@launch
                logCallback("remote sdp set")
                // Iterates a copy, so the pool can change during the loop. The first candidate
                // that fails ends the coroutine, leaving the remaining pool and the queued local
                // candidates unsent.
                for (candidate in ArrayList(inputCandidatesPool)) {
                    if (peerConnectionAdapter.addIceCandidate(candidate)) {
                        logCallback("Add remote CACHED candidate ${candidate.sdp}")
                    } else {
                        return@launch
                    }
                }
                inputCandidatesPool.clear()
                // Отправка накопившихся кандидатов
                for (candidate in ArrayList(outputCandidatesPool)) {
                    callsRepository.sendIceCandidate(
                        profileId,
                        statusData,
                        candidate.sdp,
                        candidate.sdpMid,
                        candidate.sdpMLineIndex
                    )
                    logCallback("sent ice candidate from queue")
                }
                outputCandidatesPool.clear()

                // Reports the answer only after both pools are flushed.
                callsRepository.notifyCallAnswered(profileId, statusData)
            } else {
                // Already Connecting: a repeated answer is only applied, with no timers, tones,
                // flushing or notices.
                if (peerConnectionAdapter.setRemoteAnswer(sdp)) {
                    logCallback("remote sdp set")
                }
                return@launch
            }

            logCallback("answered sent")

            // Sends the local microphone state, which the remote side stores in its
            // remoteMicrophoneFlow.
            val audioValue = microphoneEnabledFlow.value

            callsRepository.sendCallInfo(
                profileId,
                statusData,
                audioValue
            )

            logCallback("info sent")
        }
    }


    /**
     * Another device took the incoming call, so the ringing here stops with NoAnswer. Neither
     * profileId nor statusData is compared.
     */
    private fun onAnswered(profileId: Long, statusData: String) {
        if (callStatus.value == CallStatus.IncomeCalling) {
            cleanUp(CallStatus.NoAnswer)
            logCallback("reset call status because another device answered")
        }
    }

    /**
     * Applies only while our outgoing call is still ringing.
     */
    private fun onBusy(profileId: Long) {
        if(callStatus.value == CallStatus.OutgoingCalling) {
            cleanUp(CallStatus.Busy)
            logCallback("reset call status because another device is busy")
        }
    }

    /**
     * Ignored outside an active call, so the value stays null after cleanUp.
     */
    private fun onInfo(profileId: Long, audio: Boolean) {
        if (callStatus.value.isActive()) {
            remoteMicrophoneFlow.value = audio
        }
    }

    private fun onLeaved(
        profileId: Long,
        statusData: String,
    ) {
        // Recorded before the statusData check, so a left notice for a call not yet seen still
        // blocks its later offer and candidates.
        finishedCalls += statusData

        if (this.statusData != statusData) {
            return
        }

        if (!callStatus.value.isActive()) {
            return
        }

        // Uses the parameters, not the fields, so the launched send is unaffected by cleanUp
        // running first.
        scope.launch(errorHandler) {
            callsRepository.notifyCallLeft(profileId, statusData)
            logCallback("left sent")
        }

        cleanUp(CallStatus.Finished)
        logCallback("closed peer connection by remote")
    }

    internal fun onLocalIceCandidate(iceCandidate: IceCandidate) {
        scope.launch(errorHandler) {
            val profileId = profileId ?: return@launch
            val statusData = statusData ?: return@launch

            // Until both descriptions exist, the candidate waits in outputCandidatesPool for
            // onAnswer.
            if (peerConnectionAdapter.getLocalSdp() == null || peerConnectionAdapter.getRemoteSdp() == null) {
                outputCandidatesPool.add(iceCandidate)
                logCallback("Add local candidate to QUEUE ${iceCandidate.sdp}")
                return@launch
            }

            // Below Connecting or without network the candidate is dropped, not queued.
            if (callStatus.value < CallStatus.Connecting || !connectivityService.isNetworkConnectionAvailable) {
                logCallback("Can't send candidate - no internet connection")
                return@launch
            }

            callsRepository.sendIceCandidate(
                profileId,
                statusData,
                iceCandidate.sdp,
                iceCandidate.sdpMid,
                iceCandidate.sdpMLineIndex
            )
            logCallback("Sent local candidate ${iceCandidate.sdp}")
        }
    }

    private fun onOffer(profileId: Long, statusData: String, sdp: String) {
        scope.launch(errorHandler) {
            // Accepts the offer when no call is stored or it repeats the stored statusData;
            // otherwise the else branch answers busy.
            if (this@WebRtcController.statusData == null || this@WebRtcController.statusData == statusData) {
                // An offer for the call already in progress is treated as an ICE restart.
                if (callStatus.value.isActive() && this@WebRtcController.statusData != null) {
                    onRestart(profileId, statusData, sdp)
                } else {
                    this@WebRtcController.profileId = profileId
                    this@WebRtcController.statusData = statusData
                    remoteSdp = sdp

                    // The server already marks this call as over: record it and clean up, keeping
                    // the current status.
                    if (callsRepository.isCallFinished(statusData)) {
                        finishedCalls += statusData
                        cleanUp()
                        return@launch
                    }

                    // setMicrophone runs before the status becomes IncomeCalling, so it does not
                    // send call info.
                    setMicrophone(true)
                    setSpeaker(true)
                    callStatus.value = CallStatus.IncomeCalling

                    // A left notice that arrived before this offer ends the call at once;
                    // IncomeCalling is set first and then replaced by Idle.
                    if (finishedCalls.contains(statusData)) {
                        cleanUp(CallStatus.Idle)
                        return@launch
                    }

                    if (!telecomAdapter.addNewIncomingCall(profileId)) {
                        // если телеком не смог обеспечить работу с входящим вызовом - стартуем нативный функционал
                        if (callServiceAdapter.callServiceWithIncomeOffer(profileId)) {
                            // Ringing starts only when the call service accepted the incoming
                            // offer.
                            startRingingIfNeed()
                        }
                    }
                }
            } else {
                callsRepository.notifyCallBusy(profileId, statusData)
                logCallback("on offer this.status_data(${this@WebRtcController.statusData}) != status_data(statusData)")
                logCallback("busy sent")
            }
        }
    }

    private fun onRemoteCandidate(
        statusData: String,
        sdpMid: String,
        sdpMLineIndex: Int,
        candidate: String
    ) {
        // Checked before launching; beyond this set, statusData is not compared with the current
        // call.
        if (finishedCalls.contains(statusData)) {
            return
        }
        scope.launch {
            val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
            // Queued until both SDPs exist; a candidate rejected by addIceCandidate is neither
            // queued nor retried.
            if (peerConnectionAdapter.getLocalSdp() == null || peerConnectionAdapter.getRemoteSdp() == null) {
                inputCandidatesPool.add(iceCandidate)
                logCallback("Add input candidate to QUEUE ${iceCandidate.sdp}")
            } else if (peerConnectionAdapter.addIceCandidate(iceCandidate)) {
                logCallback("Add input candidate ${iceCandidate.sdp}")
            }
        }
    }

    /**
     * Creates the local description and sends it according to its type. Without profileId or
     * statusData nothing happens, so on an outgoing call nothing is sent while startCall has not
     * yet set statusData.
     */
    internal fun onRenegotiationNeeded() {
        logCallback("on renegotiation needed")
        scope.launch(errorHandler) {
            val profileId = profileId ?: return@launch
            val statusData = statusData ?: return@launch
            if (!peerConnectionAdapter.setLocalDescription()) return@launch
            logCallback("local sdp set ${peerConnectionAdapter.getLocalSdpType()}")
            // A local answer, as when answer() applied the remote offer, goes out through
            // answerCall.
            if (peerConnectionAdapter.getLocalSdpType() != SessionDescription.Type.OFFER) {
                callsRepository.answerCall(
                    profileId,
                    statusData,
                    peerConnectionAdapter.getLocalSdp() ?: return@launch
                )
            } else {
                if (!isRestart) {
                    callsRepository.sendCallOffer(
                        profileId,
                        statusData,
                        peerConnectionAdapter.getLocalSdp() ?: return@launch
                    )
                } else {
                    callsRepository.restartCall(
                        profileId,
                        statusData,
                        peerConnectionAdapter.getLocalSdp() ?: return@launch
                    )
                }
                // Cleared only after a successful offer send; an early return when getLocalSdp is
                // null leaves it set.
                isRestart = false
            }

            logCallback("${peerConnectionAdapter.getLocalSdpType()} sent")
        }
    }

    private fun onRestart(profileId: Long, statusData: String, sdp: String) {
        scope.launch(errorHandler) {
            // Restart applies only to an active call with known statusData; while a local offer is
            // pending the remote offer is not applied.
            if (!callStatus.value.isActive() || this@WebRtcController.statusData == null) return@launch
            // HAVE_LOCAL_OFFER is the glare case: our own offer is outstanding, so the remote
            // offer is not applied.
            if (peerConnectionAdapter.getSignalingState() == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
                logCallback("on restart local offer pending")
                return@launch
            }
            // Apply the remote offer, create the local answer and send it; any failed step stops
            // the sequence silently.
            if (!peerConnectionAdapter.setRemoteOffer(sdp)) return@launch
            logCallback("remote sdp set")
            if (!peerConnectionAdapter.setLocalDescription()) return@launch
            logCallback("local sdp set ${peerConnectionAdapter.getLocalSdpType()}")
            callsRepository.answerCall(
                profileId,
                statusData,
                peerConnectionAdapter.getLocalSdp() ?: return@launch
            )
            logCallback("${peerConnectionAdapter.getLocalSdpType()} sent")
        }
    }

    internal fun onNoAnswer() {
        if(callStatus.value == CallStatus.OutgoingCalling) {
            // leave with NoAnswer sends notifyCallError. Its cleanUp has already run
            // mediaAdapter.cleanUp before the no-answer tone starts.
            leave(CallStatus.NoAnswer)
            mediaAdapter.playAudio(R.raw.call_no_answer, false)
            logCallback("reset call status because another device does not answer")
        }
    }

    fun answer() {
        // Checked synchronously, before the service starts and before the coroutine is launched.
        if (callStatus.value != CallStatus.IncomeCalling) return
        callServiceAdapter.callService()
        scope.launch(errorHandler) {
            logCallback("on answer")
            val profileId = profileId ?: return@launch
            val statusData = statusData ?: return@launch

            // The call switches to the earpiece on answer, while onOffer turned the speaker on for
            // ringing.
            setSpeaker(false)
            callStatus.value = CallStatus.Connecting
            noConnectedWaitingJob = scope.launch {
                delay(30_000L)
                onNoConnected()
            }
            mediaAdapter.stopAudio()
            mediaAdapter.stopVibration()
            mediaAdapter.playAudio(R.raw.voip_connecting, true)

            // Fetches the server command whose credentials configure the peer connection. If
            // retryRequired is set, it waits 3 s and fetches once more, using the second result
            // whatever it says.
            var coturnsCommand = callsRepository.getCoturns2()
            if (coturnsCommand.retryRequired) {
                logCallback("coturns requires retry")
                delay(3000L)
                coturnsCommand = callsRepository.getCoturns2()
            }
            logCallback("received coturns command")

            peerConnectionAdapter.createPeerConnection(
                coturnsCommand.credentials,
                AnswerLocalIceCandidateListener(this@WebRtcController)::invoke,
                AnswerIceConnectionStateListener(this@WebRtcController)::invoke,
                AnswerSignalingStateListener(this@WebRtcController)::invoke,
                AnswerIceGatheringStateListener(this@WebRtcController)::invoke,
                AnswerRenegotiationHandler(this@WebRtcController)::invoke,
            )

            logCallback("peer created")

            // remoteSdp was stored by onOffer; if it is null, the !! throws, and errorHandler ends
            // the call as Failed.
            if (!peerConnectionAdapter.setRemoteOffer(remoteSdp!!)) return@launch
            logCallback("remote sdp set")
            // Unlike onAnswer, failed candidates are skipped and the rest are still added.
            for (candidate in ArrayList(inputCandidatesPool)) {
                if (peerConnectionAdapter.addIceCandidate(candidate)) {
                    logCallback("Add remote CACHED candidate ${candidate.sdp}")
                } else {
                    continue
                }
            }

            inputCandidatesPool.clear()

            val audioValue = microphoneEnabledFlow.value

            callsRepository.sendCallInfo(
                profileId,
                statusData,
                audioValue
            )
            logCallback("info sent")
        }
    }

    @SuppressLint("MissingPermission")
    fun `call`(profileId: Long) {
        // The job is kept, so cleanUp can cancel a call that is still being set up.
        callingJob = scope.launch(errorHandler) {
            // Checked inside the coroutine, so an active call makes this a no-op after callService
            // is not yet started.
            if (callStatus.value.isActive()) return@launch

            callServiceAdapter.callService()

            logCallback("on call")
            callStatus.value = CallStatus.OutgoingCalling
            // After 60 s still OutgoingCalling, onNoAnswer ends the call.
            noAnswerWaitingJob = scope.launch {
                delay(60_000L)
                onNoAnswer()
            }
            setMicrophone(true)
            setSpeaker(false)
            mediaAdapter.playAudio(R.raw.outgoing_call, true)
            // profileId is set before statusData, so local candidates and renegotiation seen
            // before startCall returns are dropped by their null checks.
            this@WebRtcController.profileId = profileId
            telecomAdapter.placeCall(profileId)
            var coturnsCommand = callsRepository.getCoturns2()
            if (coturnsCommand.retryRequired) {
                logCallback("coturns requires retry")
                delay(3000L)
                coturnsCommand = callsRepository.getCoturns2()
            }
            logCallback("received coturns command")
            // statusData comes from the server only after the peer connection parameters are
            // fetched.
            statusData = callsRepository.startCall(profileId)
            logCallback("status data received")
            // With the Call* callbacks, renegotiation sends the offer and local candidates queue
            // until onAnswer.
            peerConnectionAdapter.createPeerConnection(
                coturnsCommand.credentials,
                CallLocalIceCandidateListener(this@WebRtcController)::invoke,
                CallIceConnectionStateListener(this@WebRtcController)::invoke,
                CallSignalingStateListener(this@WebRtcController)::invoke,
                CallIceGatheringStateListener(this@WebRtcController)::invoke,
                CallRenegotiationHandler(this@WebRtcController)::invoke,
            )
            logCallback("peer created")
        }
    }

    fun setMicrophone(value: Boolean) {
        peerConnectionAdapter.setMicEnabled(value)

        // Applied locally in every state, but sent to the peer only while Connecting or Connected.
        // Send failures are printed and swallowed.
        if (callStatus.value >= CallStatus.Connecting) {
            scope.launch {
                try {
                    callsRepository.sendCallInfo(
                        profileId ?: return@launch,
                        statusData ?: return@launch,
                        value
                    )
                } catch (exc: Exception) {
                    exc.printStackTrace()
                }
            }
        }
    }

    /**
     * Both the media layer and the telecom route are switched, so they stay in step.
     */
    fun setSpeaker(value: Boolean) {
        mediaAdapter.setSpeakerMode(value)
        telecomAdapter.setSpeakerRoute(value)
    }

    fun startRingingIfNeed(){
        val type = NotificationSettings.NotificationType.Calls
        // Returns if call notifications are disabled for the current foreground state.
        if(!notificationsSettings.isNotificationEnabled(type, activityCountersRepository.isResumedInForeground())) return
        // In silent mode there is no ring, no vibration and no telecom ringing state.
        if (!mediaAdapter.isInSilent()) {
            // Audio focus for ringing is taken here only when no telecom connection handles the
            // call.
            if (!telecomAdapter.hasTelecom) {
                mediaAdapter.gainRingFocus()
            }
            // At ring volume 0 the tone is skipped, while vibration and the telecom ringing state
            // still apply.
            if (mediaAdapter.getRingVolume() != 0) {
                mediaAdapter.playAudio(R.raw.income_call, true, true)
            }
            if (mediaAdapter.isVibrationEnabled()) {
                mediaAdapter.startVibration()
            }

            telecomAdapter.setConnectionRinging()
        }
    }

    /**
     * Public hang-up; the call ends as Finished.
     */
    fun leave() = leave(CallStatus.Finished)

    internal fun leave(newStatus: CallStatus) {
        // Does nothing unless a call is active, so timers and the exception handler can call it
        // without guards.
        if (!callStatus.value.isActive()) return

        // Copied before cleanUp clears the fields, for use by the launched notice.
        val profileId = profileId
        val statusData = statusData

        cleanUp(newStatus)
        logCallback("closed peer connection by local")

        scope.launch {
            try {
                // Finished sends notifyCallLeft; any other status, such as Failed or NoAnswer,
                // sends notifyCallError.
                if (newStatus == CallStatus.Finished) {
                    callsRepository.notifyCallLeft(
                        profileId ?: return@launch,
                        statusData ?: return@launch
                    )
                } else {
                    callsRepository.notifyCallError(
                        profileId ?: return@launch,
                        statusData ?: return@launch
                    )
                }

                logCallback("left sent")
            } catch (exc: Exception) {
                exc.printStackTrace()
                logCallback("left not sent $exc")
            }
        }
    }

    internal fun onNoConnected() {
        // Fired by the 30 s connect timer; applies only while still Connecting.
        if (callStatus.value == CallStatus.Connecting) {
            leave(CallStatus.Failed)
            mediaAdapter.playAudio(R.raw.call_no_answer, false)
            logCallback("reset call status because connecting timeout")
        }
    }

    internal fun onIceConnectionChanged(iceConnectionState: PeerConnection.IceConnectionState) {
        logCallback("on ice connection state $iceConnectionState")

        // Every state change other than CLOSED clears isFailed, so CLOSED reports an error only
        // when it comes straight after a FAILED that started a restart.
        if (iceConnectionState != PeerConnection.IceConnectionState.CLOSED) isFailed = false

        // Pairs with the CONNECTED branch: a DISCONNECTED followed by CONNECTED within 1 s cancels
        // the job, so callStatus never leaves Connected.
        when (iceConnectionState) {
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                reconnectingSoundJob = scope.launch {
                    delay(1000L)

                    // After 1 s still Connected: show reconnecting, start a new 30 s timeout and
                    // play the connecting tone.
                    if (callStatus.value == CallStatus.Connected) {
                        callStatus.value = CallStatus.Connecting
                        noConnectedWaitingJob = scope.launch {
                            delay(30_000L)
                            onNoConnected()
                        }
                        mediaAdapter.playAudio(R.raw.voip_connecting, true)
                    }
                }
            }

            PeerConnection.IceConnectionState.CONNECTED -> {
                // Set only once per call, so reconnections keep the first start time.
                if (callStartedTime.value == 0L) {
                    callStartedTime.value = System.currentTimeMillis()
                }
                // Cancels a pending reconnecting switch started by DISCONNECTED.
                reconnectingSoundJob?.cancel()
                callStatus.value = CallStatus.Connected
                telecomAdapter.setConnectionActive()
                noConnectedWaitingJob?.cancel()
                noConnectedWaitingJob = null
                mediaAdapter.stopAudio()
            }

            PeerConnection.IceConnectionState.FAILED -> {
                // restart ICE делает сторона, отправившая offer
                if (peerConnectionAdapter.getLocalSdpType() == SessionDescription.Type.OFFER) {
                    // isFailed lets a following CLOSED report the error, and isRestart makes the
                    // restart offer go out through restartCall.
                    isFailed = true
                    isRestart = true
                    peerConnectionAdapter.restartIce()
                }
            }

            PeerConnection.IceConnectionState.CLOSED -> {
                if(isFailed) {
                    error()
                    isFailed = false
                }
            }

            else -> {}
        }
    }

    private fun ControllerExceptionHandler(instance: WebRtcController): CoroutineExceptionHandler {
        // errorEventFlow gets profileId 0 when no call is stored. leave then ends an active call
        // as Failed and does nothing otherwise.
        return CoroutineExceptionHandler { _, exception ->
            instance.scope.launch {
                errorEventFlow.emit(
                    ErrorData(
                        instance.profileId ?: 0,
                        exception
                    )
                )
            }
            leave(CallStatus.Failed)
        }
    }
}
