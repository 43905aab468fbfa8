/*
 * Renders a message bubble by handing the message, the sender flag and both click handlers
 * unchanged to MessageContent.
 */
package chat.ui

import androidx.compose.runtime.Composable
import chatstate.ChatItem
import i0.u_2

/**
 * Содержимое пузыря сообщения.
 */
@Composable
internal fun ChatBubbleContent(
    message: ChatItem.Message,
    isCurrentUser: Boolean,
    onClick: (ChatItem.Message) -> Unit,
    onLongClick: (ChatItem.Message) -> Unit
) {
    MessageContent(
        message,
        isCurrentUser,
        onClick,
        onLongClick
    )
}
