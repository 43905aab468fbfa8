/*
 * Recording UI states: hidden, active recording, and locked recording.
 */
package app.stickers

enum class RecordingState {
    Hidden,
    Recording,
    RecordingLocked,
}
