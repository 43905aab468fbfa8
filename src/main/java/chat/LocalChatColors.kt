package chat

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The chat's colors: the background behind the messages and the bubbles of both sides.
 */
data class ChatColors(
    val backgroundColor: Color = Color(0xFFE9EEF3),
    val incomingBackgroundColor: Color = Color(0xFFFFFFFF),
    val outgoingBackgroundColor: Color = Color(0xFFD7ECFB),
)

val LocalChatColors = staticCompositionLocalOf { ChatColors() }
