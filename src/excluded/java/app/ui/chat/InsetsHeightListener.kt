package app.ui.chat

import android.view.View
import androidx.compose.runtime.MutableState
import l5.h0_2
import l5.k2_2
import kotlin.math.max

class InsetsHeightListener(
    private val boundState: MutableState<KeyboardState>,
) : h0_2 {

    override fun b(view: View, windowInsets: k2_2): k2_2 {
        val insetsCompat = windowInsets
        val insets = insetsCompat.a
        // IME bottom inset (type 8) minus the navigation bar bottom inset (type 2)
        val keyboardHeight = max(0, insets.i(8).d - insets.i(2).d)
        // Updates apply only when no animation is running; while one runs, InsetsAnimationCallback
        // sets the height instead.
        val animationEnabled = boundState.value.isAnimationFinished
        if (animationEnabled) {
            boundState.value = boundState.value.copy (
                forceAnimation = true,
                height = keyboardHeight
            )
        }

        return insetsCompat
    }
}
