/*
 * Manages one WebRTC peer connection for an audio-only call. The constructor initialises the
 * WebRTC library. The audio device module, factory and single local audio track are created lazily
 * and shared by every connection this instance builds. createPeerConnection turns credentials into
 * ICE servers, disposes any earlier connection and attaches the track. The suspend SDP setters
 * then wrap WebRTC's callback observers as coroutines. Every operation goes through the nullable
 * peerConnection field, so calls made before createPeerConnection or after close return false or
 * null instead of acting.
 */
package app.call

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule
import ru.dalmenix.search2.data.CoturnsData

class PeerConnectionClient(
    context: Context,
) {
    /**
     * WebRTC needs this global initialisation before any PeerConnectionFactory is built, so it
     * runs before the lazy factory can be touched.
     */
    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        )
    }

    /**
     * The factory uses this module for audio, and setMicEnabled uses it for muting, so calling
     * setMicEnabled first also creates it.
     */
    private val audioDeviceModule: JavaAudioDeviceModule by lazy {
        JavaAudioDeviceModule.builder(context).createAudioDeviceModule()
    }

    private val peerConnectionFactory by lazy { createPeerConnectionFactory() }
    private val audioConstraints by lazy { createAudioConstraints() }

    val micEnabledFlow: MutableStateFlow<Boolean>
        get() = micEnabled

    /**
     * One track, reused by each new connection; first access builds the factory and an audio
     * source with empty constraints.
     */
    private val audioTrack: AudioTrack by lazy {
        createAudioTrack()
    }

    fun createPeerConnection(
        credentials: List<CoturnsData.Credential>,
        onIceCandidate: (IceCandidate) -> Unit,
        onIceConnectionChange: (PeerConnection.IceConnectionState) -> Unit,
        onSignalingChange: (PeerConnection.SignalingState) -> Unit,
        onIceGatheringChange: (PeerConnection.IceGatheringState) -> Unit,
        onRenegotiationNeeded: () -> Unit,
    ) {
        val observer = CallbackObserver(
            signalingCallback = onSignalingChange,
            iceConnectionCallback = onIceConnectionChange,
            iceGatheringCallback = onIceGatheringChange,
            iceCandidateCallback = onIceCandidate,
            renegotiationCallback = onRenegotiationNeeded,
        )

        // Each credential becomes one ICE server; username and password are set only when
        // non-null, so an entry without them gives a server with no credentials.
        val mappedServers = credentials.map { item ->
            PeerConnection.IceServer.builder(item.url).apply {
                item.login?.let { setUsername(it) }
                item.password?.let { setPassword(it) }
            }.createIceServer()
        }
        val rtcConfig = createRtcConfiguration(mappedServers)

        // Runs after the config is built and before the new connection is created, so any previous
        // connection is disposed and replaced, not kept alongside.
        close()
        val pc = peerConnectionFactory.createPeerConnection(rtcConfig, observer)
        peerConnection = pc

        // The shared track is added under the stream id "Stream"; !! throws if the factory
        // returned no connection.
        peerConnection!!.addTrack(audioTrack, listOf("Stream"))
    }

    /**
     * Fixed transport settings: all candidate types and networks, one bundled transport with RTCP
     * muxed onto it, no TURN port pruning and Plan B SDP; fields set to null keep the library
     * default.
     */
    private fun createRtcConfiguration(iceServers: List<PeerConnection.IceServer>): PeerConnection.RTCConfiguration {
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED
        rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
        rtcConfig.audioJitterBufferMaxPackets = 50
        rtcConfig.audioJitterBufferFastAccelerate = false
        rtcConfig.iceConnectionReceivingTimeout = -1
        rtcConfig.iceBackupCandidatePairPingInterval = -1
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA
        // With continual gathering, new candidates can still arrive as networks change, so
        // onIceCandidate may fire at any point during the call.
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfig.iceCandidatePoolSize = 0
        rtcConfig.pruneTurnPorts = false
        rtcConfig.turnPortPrunePolicy = PeerConnection.PortPrunePolicy.NO_PRUNE
        rtcConfig.presumeWritableWhenFullyRelayed = false
        rtcConfig.surfaceIceCandidatesOnIceTransportTypeChanged = true
        rtcConfig.iceCheckIntervalStrongConnectivityMs = null
        rtcConfig.iceCheckIntervalWeakConnectivityMs = null
        rtcConfig.iceCheckMinInterval = null
        rtcConfig.iceUnwritableTimeMs = null
        rtcConfig.iceUnwritableMinChecks = null
        rtcConfig.stunCandidateKeepaliveIntervalMs = null
        rtcConfig.disableIPv6OnWifi = false
        rtcConfig.maxIPv6Networks = 5
        rtcConfig.enableDscp = false
        rtcConfig.enableCpuOveruseDetection = true
        rtcConfig.suspendBelowMinBitrate = false
        rtcConfig.screencastMinBitrate = null
        rtcConfig.networkPreference = PeerConnection.AdapterType.UNKNOWN
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B
        rtcConfig.activeResetSrtpParams = false
        rtcConfig.cryptoOptions = null
        rtcConfig.turnLoggingId = null
        return rtcConfig
    }

    /**
     * With no connection this does nothing; the factory, audio track and device module stay alive
     * for the next createPeerConnection.
     */
    fun close() {
        peerConnection?.dispose()
        peerConnection = null
    }

    /**
     * Null before the first createPeerConnection and after close; every public method checks it
     * first.
     */
    private var peerConnection: PeerConnection? = null

    suspend fun setRemoteOffer(sdp: String) = setRemoteDescription(
        SessionDescription(SessionDescription.Type.OFFER, sdp)
    )

    /**
     * The parameterless call lets WebRTC create the offer or answer matching the current signaling
     * state. It resumes with true on success, throws RuntimeException with WebRTC's text on
     * failure, and returns false without a connection.
     */
    suspend fun setLocalDescription(): Boolean {
        val pc = peerConnection ?: return false
        return suspendCancellableCoroutine { cont ->
            pc.setLocalDescription(SetSdpObserver(cont))
        }
    }

    suspend fun setRemoteAnswer(sdp: String) = setRemoteDescription(
        SessionDescription(SessionDescription.Type.ANSWER, sdp)
    )

    private fun createAudioTrack(): AudioTrack =
        peerConnectionFactory.createAudioTrack(
            "AudioTrack",
            peerConnectionFactory.createAudioSource(
                MediaConstraints()
            )
        )

    private fun createAudioConstraints(): MediaConstraints =
        MediaConstraints().apply {
            mandatory.add(
                MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
            )
        }

    private fun createPeerConnectionFactory(): PeerConnectionFactory =
        PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .setAudioDeviceModule(audioDeviceModule)
            .createPeerConnectionFactory()

    /**
     * Suspends until SetSdpAnswerObserver resumes with true or throws; setRemoteOffer and
     * setRemoteAnswer differ only in the Type wrapped around the raw SDP.
     */
    private suspend fun setRemoteDescription(sdp: SessionDescription): Boolean {
        val pc = peerConnection ?: return false
        return suspendCancellableCoroutine { cont ->
            pc.setRemoteDescription(SetSdpAnswerObserver(cont), sdp)
        }
    }

    fun getSignalingState(): PeerConnection.SignalingState?
        = peerConnection?.signalingState()

    /** @return true, если кандидат добавлен. */
    fun addIceCandidate(iceCandidate: IceCandidate): Boolean {
        // True means only that a connection existed and the candidate was handed to it; WebRTC's
        // own acceptance result is not checked.
        val pc = peerConnection ?: return false
        pc.addIceCandidate(iceCandidate)
        return true
    }

    /**
     * Null when there is no connection or no local description has been set yet.
     */
    fun getLocalSdp(): String? = peerConnection?.localDescription?.description
    fun getLocalSdpType(): SessionDescription.Type? = peerConnection?.localDescription?.type

    fun getRemoteSdp(): String? = peerConnection?.remoteDescription?.description

    /**
     * Asks WebRTC for fresh ICE credentials, which normally leads to onRenegotiationNeeded so a
     * new offer can be exchanged.
     */
    fun restartIce(): Boolean {
        val pc = peerConnection ?: return false
        pc.restartIce()
        return true
    }

    private val micEnabled = MutableStateFlow(true)
    /**
     * false mutes the device microphone (mute = !value) rather than disabling the track; because
     * the module is shared, this covers every connection.
     */
    fun setMicEnabled(value: Boolean) {
        micEnabled.value = value
        audioDeviceModule.setMicrophoneMute(!value)
    }
}
