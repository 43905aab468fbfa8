package chatitems

/**
 * A chat's item: a text message or a voice message.
 */
sealed class ChatItem(val info: ChatItemInfo) {

    class Text(
        info: ChatItemInfo,
        val reply: ChatItem?,
        val text: String,
        val caption: String,
        val link: String?,
        val isEdited: Boolean,
    ) : ChatItem(info)

    /** [duration] in seconds; [url] is where the recording is loaded from. */
    class Voice(info: ChatItemInfo, val duration: Int, val url: String) : ChatItem(info)
}
