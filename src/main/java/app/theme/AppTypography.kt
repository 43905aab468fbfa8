package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The text styles AppTheme provides, in the order AppTheme passes them. Each style defaults to
 * TextStyle.Default, so a slot the theme leaves unset applies no styling of its own.
 */
@Immutable
data class AppTypography(
    val button: TextStyle = TextStyle.Default,
    val title: TextStyle = TextStyle.Default,
    val caption: TextStyle = TextStyle.Default,
    val label: TextStyle = TextStyle.Default,
    val body: TextStyle = TextStyle.Default,
    val bodyMedium: TextStyle = TextStyle.Default,
    val subtitle: TextStyle = TextStyle.Default,
    val subtitleMedium: TextStyle = TextStyle.Default,
    val title2: TextStyle = TextStyle.Default,
    val title2Medium: TextStyle = TextStyle.Default,
    val titleMedium: TextStyle = TextStyle.Default
)
