/*
 * Stand-in for WebRTC's native library (jingle_peerconnection_so), which has no build for the
 * test machine: a Robolectric shadow, registered for every test in
 * src/test/resources/robolectric.properties, so that the application's start can call
 * PeerConnectionFactory.initialize. Initializing loads nothing; the factory's other methods keep
 * Robolectric's default answers.
 */
package stubs.webrtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.PeerConnectionFactory;

@Implements(PeerConnectionFactory.class)
public class ShadowPeerConnectionFactory {

    @Implementation
    protected static void initialize(PeerConnectionFactory.InitializationOptions options) {
    }
}
