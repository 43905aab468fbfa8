/*
 * Stand-in for WebRTC's native library (jingle_peerconnection_so), which has no build for the
 * test machine: a Robolectric shadow, registered for every test in
 * src/test/resources/robolectric.properties, so that the application's start can call
 * PeerConnectionFactory.initialize. Initializing loads nothing. A call's factory is made without
 * the library: its audio source and track carry no sound, and its peer connections are
 * ShadowPeerConnection's plain stand-ins (no media, no network). The factory's other methods keep
 * Robolectric's default answers.
 */
package stubs.webrtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SSLCertificateVerifier;

@Implements(PeerConnectionFactory.class)
public class ShadowPeerConnectionFactory {

    /** Stands for the library's handles, which nothing here reads. */
    private static final long HANDLE = 1L;

    @Implementation
    protected static void initialize(PeerConnectionFactory.InitializationOptions options) {
    }

    /** The library's check that it was loaded is left out: nothing is loaded. */
    @Implementation
    protected void __constructor__(long nativeFactory) {
    }

    @Implementation
    protected PeerConnection createPeerConnectionInternal(PeerConnection.RTCConfiguration configuration,
            MediaConstraints constraints, PeerConnection.Observer observer, SSLCertificateVerifier verifier) {
        PeerConnection connection = ReflectionHelpers.callConstructor(PeerConnection.class,
                ReflectionHelpers.ClassParameter.from(long.class, HANDLE));
        ((ShadowPeerConnection) Shadow.extract(connection)).observer = observer;
        return connection;
    }

    @Implementation
    protected AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(HANDLE);
    }

    @Implementation
    protected AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(HANDLE);
    }

    /** The builder hands out a factory without asking the library for one. */
    @Implements(PeerConnectionFactory.Builder.class)
    public static class ShadowBuilder {

        @Implementation
        protected PeerConnectionFactory createPeerConnectionFactory() {
            return ReflectionHelpers.callConstructor(PeerConnectionFactory.class,
                    ReflectionHelpers.ClassParameter.from(long.class, HANDLE));
        }
    }
}
