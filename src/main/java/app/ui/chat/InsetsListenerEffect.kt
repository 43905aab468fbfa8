/*
 * Disposable-effect body that installs the keyboard inset listener and the animation callback on a
 * view, both writing the same KeyboardState, and returns a ViewDisposer for that view.
 */
package app.ui.chat

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat

class InsetsListenerEffect(
    private val view: View,
    private val state: MutableState<KeyboardState>,
    private val scrollState: MutableIntState,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(handler: DisposableEffectScope): DisposableEffectResult {
        val listener = InsetsHeightListener(state)
        // The int state held as scrollState becomes the callback's lastKeyboardHeight store.
        val callback = InsetsAnimationCallback(scrollState, state, view)

        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)

        return ViewDisposer(view)
    }
}
