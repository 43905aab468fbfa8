/*
 * Builds a RippleConfiguration for one color, choosing alpha levels from theme darkness and the
 * color's luminance, then overriding only the pressed alpha.
 */
package app.theme

import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

class ThemeRipple(private val color: Color, private val pressedAlpha: Float = 1f) {
    private fun selectAlpha(contentColor: Color, lightTheme: Boolean): RippleAlpha {
        return if (lightTheme) {
            // In a light theme, a color with luminance above 0.5 (white is 1.0) gets strong
            // alphas; darker colors get medium.
            if (contentColor.luminance() > 0.5) RippleAlphas.getStrongAlpha() else RippleAlphas.getMediumAlpha()
        } else {
            RippleAlphas.getSubtleAlpha()
        }
    }
    private fun createAlpha(isDarkTheme: Boolean): RippleAlpha {
        val alpha = selectAlpha(color, isDarkTheme.not())
        // Keeps the chosen dragged, focused and hovered values, but pressed always becomes
        // pressedAlpha, which defaults to 1f.
        return RippleAlpha(alpha.draggedAlpha, alpha.focusedAlpha, alpha.hoveredAlpha, pressedAlpha)
    }
    fun createRippleConfiguration(isDarkTheme: Boolean): RippleConfiguration {
        return RippleConfiguration(color = color, rippleAlpha = createAlpha(isDarkTheme))
    }
}
