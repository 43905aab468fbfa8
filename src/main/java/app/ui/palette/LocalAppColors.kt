package app.ui.palette

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.ui.calling.AppColors

/**
 * The app colours that the chat styles (chat.ui.ChatTheme) read: AppTheme's colours
 * (theme.LocalAppColors) under the names the chat calls.
 */
object LocalAppColors {
    val current: PaletteColors
        @Composable
        @ReadOnlyComposable
        get() = PaletteColors(theme.LocalAppColors.current)
}

class PaletteColors(colors: AppColors) {
    val textColor: Color = colors.textPrimary
    val accentColor: Color = colors.accent
    val statusColor: Color = colors.iconAccent
    val patternColor: Color = colors.separator
}
