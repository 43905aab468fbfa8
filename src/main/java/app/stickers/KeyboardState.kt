/*
 * Keyboard height in pixels and dp plus animation flags, counted as open only when settled and
 * nonzero.
 */
package app.stickers

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class KeyboardState(
    val height: Int = 0,
    val isAnimationFinished: Boolean = true,
    val forceAnimation: Boolean = false,
    val heightDp: Dp = 0.dp
) {
    val isKeyboardOpen: Boolean
        get() = isAnimationFinished && height > 0
}
