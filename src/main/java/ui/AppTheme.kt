package ui

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.delegates.VariantSelector
import app.ui.calling.ThemeColors2
import chat.ChatColors
import chat.LocalChatColors
import designsystem.LocalTaborColors
import designsystem.TaborColors

/**
 * The app's theme for a screen that chooses light or dark itself: Material's light or dark
 * palette and the app's own colours, both taken from isDark.
 */
@Composable
fun AppTheme(isDark: Boolean, flavor: VariantSelector.Variant?, content: @Composable (isDark: Boolean) -> Unit) {
    MaterialTheme(colors = if (isDark) darkColors() else lightColors()) {
        // Text and icons outside a Surface (the top bar's title and back icon) take the palette's
        // colour for content on the background: black on light, white on dark.
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colors.onBackground,
            LocalTaborColors provides if (isDark) darkTaborColors else TaborColors(),
            LocalChatColors provides if (isDark) darkChatColors else ChatColors(),
        ) {
            ThemeColors2.AppTheme(isDark, flavor, content)
        }
    }
}

// Dark surfaces for the header, the top bar and the chat, under the dark palette's light text.
private val darkTaborColors = TaborColors(headerBackgroundColor = Color(0xFF1E1E1E), topBarBackgroundColor = Color(0xFF1E1E1E), primaryTextColor = Color.White)

private val darkChatColors = ChatColors(Color(0xFF0F1A24), Color(0xFF2A2A2A), Color(0xFF1F3A52))
