/*
 * Wraps composable content so that everything inside reads LocalChatStyles, built from default
 * ChatStyles and the system dark-mode flag.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import chat.ui.ChatStyles
import chat.ui.LocalChatStyles
import chat.ui.createStyles

@Composable
fun ChatTheme(
    content: @Composable () -> Unit
) {
    // The styles are rebuilt on each recomposition of ChatTheme.
    CompositionLocalProvider(
        LocalChatStyles provides createStyles(ChatStyles(), isSystemInDarkTheme())
    ) {
        content()
    }
}
