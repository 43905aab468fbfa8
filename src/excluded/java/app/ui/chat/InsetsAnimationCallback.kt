package app.ui.chat

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import l5.k2_2
import l5.w1_2
import kotlin.math.max

class InsetsAnimationCallback(
    private val lastKeyboardHeight: MutableIntState,
    private val boundState: MutableState<KeyboardState>,
) : w1_2.b_2(0) {
    override fun d(insetsCompat: k2_2, list: List<w1_2?>): k2_2 {
        val insets = insetsCompat.a
        // IME bottom inset (type 8) minus the navigation bar bottom inset (type 2)
        val keyboardHeight = max(0, insets.i(8).d - insets.i(2).d)

        // Each progress step marks the animation running, which makes InsetsHeightListener ignore
        // inset updates meanwhile.
        boundState.value = boundState.value.copy(
            height = keyboardHeight,
            isAnimationFinished = false,
            forceAnimation = false,
        )

        return insetsCompat
    }

    /**
     * If c recorded a positive height, the end height becomes 0; otherwise the last progress
     * height stays.
     */
    override fun a(animation: w1_2) {
        val newHeight =
            if (lastKeyboardHeight.intValue > 0) 0 else boundState.value.height

        boundState.value = boundState.value.copy(
            height = newHeight,
            forceAnimation = false,
            isAnimationFinished = true,
        )
    }

    override fun c(animation: w1_2) {
        lastKeyboardHeight.intValue = boundState.value.height
    }
}
