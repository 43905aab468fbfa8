/*
 * Stand-in for a WebRTC peer connection of the native library (a Robolectric shadow, registered
 * in src/test/resources/robolectric.properties): no media and no network, only the offer and
 * answer steps the app drives. Setting a local description without one makes an offer, or the
 * answer to a remote offer, as plain SDP text, and gathers one host candidate on the loopback
 * address; once both descriptions are set and the signaling state is stable, ICE reports checking
 * and then connected. Adding a track or restarting ICE asks for renegotiation; closing ends both
 * states. Results and events reach the observers on the main looper, as the library's signaling
 * thread hands them on.
 */
package stubs.webrtc;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.List;

@Implements(PeerConnection.class)
public class ShadowPeerConnection {

    private static long lastSession = System.currentTimeMillis();

    PeerConnection.Observer observer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SessionDescription local;
    private SessionDescription remote;
    private PeerConnection.SignalingState signaling = PeerConnection.SignalingState.STABLE;
    private PeerConnection.IceConnectionState ice = PeerConnection.IceConnectionState.NEW;

    /** An audio-only session description of [type] (one Opus stream). */
    static String sdp(SessionDescription.Type type) {
        return "v=0\r\n"
                + "o=- " + (++lastSession) + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "a=group:BUNDLE 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=mid:0\r\n"
                + (type == SessionDescription.Type.OFFER ? "a=setup:actpass\r\n" : "a=setup:active\r\n")
                + "a=sendrecv\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n";
    }

    @Implementation
    protected RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        main.post(() -> observer.onRenegotiationNeeded());
        return null;
    }

    @Implementation
    protected void setLocalDescription(SdpObserver sdpObserver) {
        if (signaling == PeerConnection.SignalingState.CLOSED) {
            main.post(() -> sdpObserver.onSetFailure("The peer connection is closed"));
            return;
        }
        SessionDescription.Type type = signaling == PeerConnection.SignalingState.HAVE_REMOTE_OFFER
                ? SessionDescription.Type.ANSWER : SessionDescription.Type.OFFER;
        local = new SessionDescription(type, sdp(type));
        signaling = type == SessionDescription.Type.OFFER
                ? PeerConnection.SignalingState.HAVE_LOCAL_OFFER : PeerConnection.SignalingState.STABLE;
        PeerConnection.SignalingState state = signaling;
        main.post(() -> {
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(state);
            observer.onIceGatheringChange(PeerConnection.IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            observer.onIceGatheringChange(PeerConnection.IceGatheringState.COMPLETE);
        });
        connectIfReady();
    }

    @Implementation
    protected void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        boolean answer = description.type == SessionDescription.Type.ANSWER;
        if (signaling == PeerConnection.SignalingState.CLOSED
                || (answer && signaling != PeerConnection.SignalingState.HAVE_LOCAL_OFFER)) {
            String error = "Called in wrong state: " + signaling;
            main.post(() -> sdpObserver.onSetFailure(error));
            return;
        }
        remote = description;
        signaling = answer ? PeerConnection.SignalingState.STABLE : PeerConnection.SignalingState.HAVE_REMOTE_OFFER;
        PeerConnection.SignalingState state = signaling;
        main.post(() -> {
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(state);
        });
        connectIfReady();
    }

    /** Both sides described and agreed: the (absent) media path counts as connected. */
    private void connectIfReady() {
        if (signaling != PeerConnection.SignalingState.STABLE || local == null || remote == null
                || ice == PeerConnection.IceConnectionState.CONNECTED) {
            return;
        }
        ice = PeerConnection.IceConnectionState.CONNECTED;
        main.post(() -> {
            observer.onIceConnectionChange(PeerConnection.IceConnectionState.CHECKING);
            observer.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED);
        });
    }

    @Implementation
    protected boolean addIceCandidate(IceCandidate candidate) {
        return signaling != PeerConnection.SignalingState.CLOSED;
    }

    @Implementation
    protected void restartIce() {
        main.post(() -> observer.onRenegotiationNeeded());
    }

    @Implementation
    protected SessionDescription getLocalDescription() {
        return local;
    }

    @Implementation
    protected SessionDescription getRemoteDescription() {
        return remote;
    }

    @Implementation
    protected PeerConnection.SignalingState signalingState() {
        return signaling;
    }

    @Implementation
    protected PeerConnection.IceConnectionState iceConnectionState() {
        return ice;
    }

    @Implementation
    protected void close() {
        if (signaling == PeerConnection.SignalingState.CLOSED) return;
        signaling = PeerConnection.SignalingState.CLOSED;
        ice = PeerConnection.IceConnectionState.CLOSED;
        main.post(() -> {
            observer.onIceConnectionChange(PeerConnection.IceConnectionState.CLOSED);
            observer.onSignalingChange(PeerConnection.SignalingState.CLOSED);
        });
    }

    @Implementation
    protected void dispose() {
        close();
    }
}
