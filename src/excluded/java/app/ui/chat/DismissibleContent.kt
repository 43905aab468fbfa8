package app.ui.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import chat.ui.ChatStyles
import app.chat.LocalChatStyles

/**
 * Shows the dismissible content with [colorScheme] provided as the current chat styles.
 *
 * @param onDismiss Callback that dismisses the content.
 */
@Composable
fun <T> DismissibleContent(
    colorScheme: ChatStyles,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
    onResult: (T) -> Unit,
    onDismiss: () -> Unit
) {
    // Only this subtree sees colorScheme as LocalChatStyles. Outside it, the caller's styles stay
    // in effect.
    CompositionLocalProvider(LocalChatStyles provides colorScheme) {
        DismissibleContentBody(onCancel, content, onDismiss, onResult)
    }
}
