/*
 * The two playback states that OpusAudioPlayer publishes: Idle or Playing.
 */
package app.links

internal enum class PlaybackState {
    Idle,
    Playing
}
