/*
 * Draws the footer of a chat bubble. Invoking the class inside a BoxScope hands the bubble's
 * message time, read time and status to MessageFooter, styled with the theme's time text style.
 */
package chat.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reflect.ChatLoader
import app.ui.chat.MessageFooter

class ChatBubbleTimeFooter(
    val bubbleData: ChatLoader.BubbleData,
    val theme: ChatStyles
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val state = bubbleData.state
        // Padding of 8dp on each side and a fixed 24dp height keep the footer the same size
        // whatever its text. The tick tint comes from resolveAccentColor(theme).
        MessageFooter(
            messageTime = state.time,
            readTime = bubbleData.readTime,
            messageStatus = state.status,
            modifier = Modifier.padding(horizontal = 8.dp).height(24.dp),
            textStyle = theme.messageTimeStyle,
            tickTint = resolveAccentColor(theme)
        )
    }
}
