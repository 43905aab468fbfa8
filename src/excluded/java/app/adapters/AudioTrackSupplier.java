/*
 * Lazily produces a value chosen by the variant fixed at construction: variant 0 passes the target
 * to tq3, and any other variant builds a WebRTC audio track from a PeerConnectionHolder.
 */
package app.adapters;

import kotlin.jvm.functions.Function0;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;

import yads.tq3;

import app.calls.service.PeerConnectionHolder;

public final class AudioTrackSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public AudioTrackSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return tq3.g6((tq3) this.target);
            default:
                PeerConnectionHolder peerConnectionHolder = (PeerConnectionHolder) this.target;
                // The target must be a PeerConnectionHolder here, or the cast throws; an audio
                // source with empty MediaConstraints is created first, then wrapped in a track
                // labeled "AudioTrack".
                return ((PeerConnectionFactory) peerConnectionHolder.peerConnectionFactory.getValue()).createAudioTrack("AudioTrack", ((PeerConnectionFactory) peerConnectionHolder.peerConnectionFactory.getValue()).createAudioSource(new MediaConstraints()));
        }
    }
}
