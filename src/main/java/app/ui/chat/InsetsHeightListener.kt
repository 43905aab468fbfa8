/*
 * Applies inset changes to KeyboardState outside of animations. Once the last animation has
 * finished, it writes the keyboard height and sets forceAnimation. While an animation is running,
 * it leaves the state to InsetsAnimationCallback. The insets are returned unchanged, so none are
 * consumed.
 */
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
        // IME bottom inset minus the navigation bar bottom inset
        val keyboardHeight = max(0, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom - windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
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
