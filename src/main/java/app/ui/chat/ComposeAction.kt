/*
 * Models what the chat composer is doing: replying to a sticker, voice, text or feed message
 * identified by replayMessageId, editing a message, or nothing.
 */
package app.ui.chat

sealed interface ComposeAction {
    data class ReplySticker(val replayMessageId: Long, val contact: String, val url: String) : ComposeAction
    data class ReplyVoice(val replayMessageId: Long, val contact: String) : ComposeAction
    data class Reply(val replayMessageId: Long, val contact: String, val text: String, val url : String?) : ComposeAction
    data class ReplyFeed(val replayMessageId: Long, val contact: String) : ComposeAction
    /**
     * Edit is the only case that changes the send button in AnimatedSendButton.
     */
    data class Edit(val message: String) : ComposeAction
    data object None : ComposeAction {
        override fun toString(): String {
            return "None"
        }
    }
}
