package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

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

/**
 * lineHeightStyle takes effect only when the style has a lineHeight set. Trim.None keeps the extra
 * half-leading above the first line and below the last, so single-line text keeps the full line
 * height.
 */
public fun TextStyle.applyCenteredLineHeight(): TextStyle {
    // Drops the font padding and centers the text inside its line height
    return copy(
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        ),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
}
