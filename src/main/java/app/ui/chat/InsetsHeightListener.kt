package app.ui.chat

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class InsetsHeightListener(
    private val boundState: MutableState<KeyboardState>,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // IME bottom inset (type 8) minus the navigation bar bottom inset (type 2)
        val keyboardHeight = max(0, windowInsets.getInsets(8).bottom - windowInsets.getInsets(2).bottom)
        // Updates apply only when no animation is running; while one runs, InsetsAnimationCallback
        // sets the height instead.
        val animationEnabled = boundState.value.isAnimationFinished
        if (animationEnabled) {
            boundState.value = boundState.value.copy (
                forceAnimation = true,
                height = keyboardHeight
            )
        }

        return windowInsets
    }
}
