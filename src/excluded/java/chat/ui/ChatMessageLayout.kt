/*
 * Lays out one chat message as a full-width row with 14dp side padding. The row is aligned to the
 * end for outgoing messages and to the start otherwise. Its bubble takes the user or incoming
 * background from LocalChatStyles, and CallBubbleContent fills it.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reflect.ChatLoader
import app.ui.chat.MessageFrame
import chat.atoms.ErrorIcon

@Composable
fun render(data: ChatLoader.ChatMessageData) {
    val messageState = data.state
    val theme = LocalChatStyles.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        horizontalArrangement = if (messageState.isOutgoing) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Row children keep their order, so the error icon and its 12dp gap always sit before the
        // bubble, whichever way the row is aligned.
        if (messageState.hasError) {
            ErrorIcon(null)
            spacerH(Modifier, 12.dp)
        }

        val isOut = messageState.isOutgoing
        MessageFrame(
            color = if (isOut) theme.messageUserBackgroundColor else theme.messageIncomingBackgroundColor,
            contentColor = pickTextColor(theme, isOut),
        ) {
            CallBubbleContent(data, theme)
        }
    }
}
