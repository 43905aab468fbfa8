/*
 * A RippleTheme that tints every ripple with one fixed color and replaces only the pressed alpha.
 * The dragged, focused and hovered alphas come from the library default for that color, chosen by
 * whether the system is currently in dark mode.
 */
package ru.dalmenix.search2.presentation.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TintRippleTheme(
    private val color: Color,
    private val pressedAlpha: Float = 1f
) : RippleTheme {
    @Composable
    override fun defaultColor() = color

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        val lightTheme = !isSystemInDarkTheme()
        val defaultRippleAlpha = RippleTheme.defaultRippleAlpha(
            contentColor = color,
            lightTheme = lightTheme
        )
        // With the default pressedAlpha of 1f, a pressed ripple is drawn at the full opacity of
        // the tint color.
        return RippleAlpha(
            draggedAlpha = defaultRippleAlpha.draggedAlpha,
            focusedAlpha = defaultRippleAlpha.focusedAlpha,
            hoveredAlpha = defaultRippleAlpha.hoveredAlpha,
            pressedAlpha = pressedAlpha
        )
    }
}
