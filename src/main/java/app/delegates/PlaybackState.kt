/*
 * States that VoicePlayer moves through and publishes on its playbackState flow.
 */
package app.delegates

enum class PlaybackState {
    Idle,
    Loading,
    Playing,
    Paused
}
