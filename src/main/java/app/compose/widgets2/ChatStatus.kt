package app.compose.widgets2

/**
 * What the chat shows in place of its messages (ProfileMessagesSection picks the texts by
 * ordinal): a chat not started yet, or one with a blocked user.
 */
enum class ChatStatus {
    START,
    BLOCKED,
}
