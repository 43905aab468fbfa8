/*
 * Tracks the keyboard height through inset animations in a shared KeyboardState. onPrepare saves
 * the height before the animation starts. onProgress writes the height on each frame with
 * isAnimationFinished false. onEnd marks the animation finished and zeroes the height if the
 * keyboard was hidden. That finished flag is what lets InsetsHeightListener apply inset changes
 * again.
 */
package app.ui.chat

import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

/**
 * Dispatch mode 0 is DISPATCH_MODE_STOP, so animated insets are not passed on to child views.
 */
class InsetsAnimationCallback(
    private val lastKeyboardHeight: MutableIntState,
    private val boundState: MutableState<KeyboardState>,
    private val view: View,
) : WindowInsetsAnimationCompat.Callback(0) {
    override fun onProgress(insetsCompat: WindowInsetsCompat, list: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        // IME bottom inset minus the navigation bar bottom inset
        val keyboardHeight = max(0, insetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom - insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

        // E.g. an IME inset of 900 and a navigation bar inset of 48 give 852; a hidden IME gives 0
        // instead of a negative value.
        boundState.value = boundState.value.copy(
            height = keyboardHeight,
            isAnimationFinished = false,
            forceAnimation = false,
        )

        return insetsCompat
    }

    /**
     * If onPrepare recorded a positive height and the keyboard is no longer shown, the end height
     * becomes 0; otherwise the last progress height stays.
     */
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // onEnd receives no insets, so visibility is read from the root window insets; a null root
        // counts as not visible.
        val imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        val newHeight =
            if (lastKeyboardHeight.intValue > 0 && !imeVisible) 0 else boundState.value.height

        boundState.value = boundState.value.copy(
            height = newHeight,
            forceAnimation = false,
            isAnimationFinished = true,
        )
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        // Saves the height from before the animation so onEnd can tell a closing keyboard from one
        // that stays open.
        lastKeyboardHeight.intValue = boundState.value.height
    }
}
