package app.reflect

/**
 * What the chat screen asks of its view model.
 */
sealed interface ChatIntent {
    /** The screen is paused: typing updates stop. */
    data object Pause : ChatIntent

    /** Loads the dialog's new messages and both profiles. */
    data object Refresh : ChatIntent

    /** Sends the typed text to the other user. */
    data class Send(val text: String) : ChatIntent
}
