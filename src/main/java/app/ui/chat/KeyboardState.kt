/*
 * Holds the keyboard's pixel height, animation flags and dp height. It counts as open only once
 * its animation has finished with a positive height.
 */
package app.ui.chat

import androidx.compose.ui.unit.Dp

data class KeyboardState(val height: Int, val isAnimationFinished: Boolean, val forceAnimation: Boolean, val heightDp: Dp) {
    val isOpen: Boolean
        get() = isAnimationFinished && height > 0
}
