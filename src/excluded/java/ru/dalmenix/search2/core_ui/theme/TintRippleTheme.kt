/*
 * Makes every ripple use one fixed color with a configurable pressed alpha, while the focused,
 * dragged and hovered alphas come from the library defaults for that color.
 */
package ru.dalmenix.search2.core_ui.theme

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
    override fun defaultColor(): Color = color

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The second argument is the light-theme flag, so these defaults change with the system
        // dark mode setting.
        val defaultRippleAlpha = RippleTheme.defaultRippleAlpha(
            color,
            !isSystemInDarkTheme()
        )
        return RippleAlpha(
            pressedAlpha = pressedAlpha,
            focusedAlpha = defaultRippleAlpha.focusedAlpha,
            draggedAlpha = defaultRippleAlpha.draggedAlpha,
            hoveredAlpha = defaultRippleAlpha.hoveredAlpha
        )
    }

}
