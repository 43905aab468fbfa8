/*
 * A closed set of pending chat input actions: none, one of four reply kinds, or an edit of a
 * message.
 */
package app.stickers

sealed interface ChatAction {
    data object None : ChatAction

    data class Reply(
        val replayMessageId: Long,
        val contact: String,
        val text: String,
        val url: String?
    ) : ChatAction

    data class ReplyFeed(
        val replayMessageId: Long,
        val contact: String
    ) : ChatAction

    data class ReplyVoice(
        val replayMessageId: Long,
        val contact: String
    ) : ChatAction

    /**
     * Unlike Reply, this variant requires a url, and the feed and voice replies carry none.
     */
    data class ReplySticker(
        val replayMessageId: Long,
        val contact: String,
        val url: String
    ) : ChatAction

    data class Edit(val message: String) : ChatAction
}
