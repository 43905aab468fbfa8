package voice

/**
 * The state of a voice message's player; Idle is a message that is not playing.
 */
sealed class VoicePlayerState {
    object Idle : VoicePlayerState()
}
