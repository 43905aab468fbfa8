package app.reflect

/**
 * Actions of the chat's top bar.
 */
sealed interface ChatAction {
    data object Refresh : ChatAction
    data object CallClick : ChatAction
}
