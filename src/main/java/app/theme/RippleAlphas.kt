/*
 * Holds three fixed RippleAlpha sets behind getters, so every caller gets the same shared
 * instances; ThemeRipple picks one by theme and the content color's luminance.
 */
package app.theme

import androidx.compose.material.ripple.RippleAlpha

object RippleAlphas {

    private val strongAlpha: RippleAlpha = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.24f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.24f
    )

    private val mediumAlpha: RippleAlpha = RippleAlpha(
        draggedAlpha = 0.08f,
        focusedAlpha = 0.12f,
        hoveredAlpha = 0.04f,
        pressedAlpha = 0.12f
    )

    /**
     * Matches mediumAlpha except for pressedAlpha, which ThemeRipple replaces anyway, so there
     * both give equal dragged, focused and hovered values.
     */
    private val subtleAlpha: RippleAlpha = RippleAlpha(
        draggedAlpha = 0.08f,
        focusedAlpha = 0.12f,
        hoveredAlpha = 0.04f,
        pressedAlpha = 0.1f
    )

    fun getSubtleAlpha(): RippleAlpha = subtleAlpha

    fun getStrongAlpha(): RippleAlpha = strongAlpha

    fun getMediumAlpha(): RippleAlpha = mediumAlpha

}
