/*
 * Adapts WebRTC's PeerConnection.Observer to five lambdas passed in at construction. The owner of
 * a connection can then react to signaling, ICE connection and gathering changes, new local
 * candidates and renegotiation without subclassing the observer.
 */
package app.call

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

class CallbackObserver(
    private val signalingCallback: (PeerConnection.SignalingState) -> Unit,
    private val iceConnectionCallback: (PeerConnection.IceConnectionState) -> Unit,
    private val iceGatheringCallback: (PeerConnection.IceGatheringState) -> Unit,
    private val iceCandidateCallback: (IceCandidate) -> Unit,
    private val renegotiationCallback: () -> Unit
) : PeerConnection.Observer {

    /**
     * Passes each locally gathered candidate on unchanged, so the caller can relay it to the
     * remote side.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        iceCandidateCallback.invoke(iceCandidate)
    }

    /**
     * Stream add/remove, data channels, removed candidates and receiving changes have no lambda,
     * so these events are dropped here.
     */
    override fun onAddStream(mediaStream: MediaStream) {}

    override fun onDataChannel(dataChannel: DataChannel) {}

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {}

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        iceConnectionCallback.invoke(iceConnectionState)
    }

    override fun onIceConnectionReceivingChange(p0: Boolean) {}

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        iceGatheringCallback.invoke(iceGatheringState)
    }

    override fun onRemoveStream(mediaStream: MediaStream) {}

    override fun onRenegotiationNeeded() {
        renegotiationCallback.invoke()
    }

    override fun onSignalingChange(signalindState: PeerConnection.SignalingState) {
        signalingCallback.invoke(signalindState)
    }
}
