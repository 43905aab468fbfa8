package designsystem

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The design system's colors that the theme settings read. Unspecified text follows the content
 * color of the theme around it.
 */
data class TaborColors(
    val lightBackgroundColor: Color = Color(0xFFF5F5F5),
    val darkBackgroundColor: Color = Color(0xFF121212),
    val headerBackgroundColor: Color = Color(0xFFFFFFFF),
    val topBarBackgroundColor: Color = Color(0xFFFFFFFF),
    val primaryTextColor: Color = Color.Unspecified,
    val mainAccentColor: Color = Color(0xFF0E8CE4),
    val secondaryAccentColor: Color = Color(0xFFBDBDBD),
)

val LocalTaborColors = staticCompositionLocalOf { TaborColors() }
