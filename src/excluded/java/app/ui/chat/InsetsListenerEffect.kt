package app.ui.chat

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import l5.h1_2

class InsetsListenerEffect(
    private val view: View,
    private val state: MutableState<KeyboardState>,
    private val scrollState: MutableIntState,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Listener and callback both write KeyboardState; the callback also keeps its last recorded
     * height in scrollState.
     */
    override fun invoke(handler: DisposableEffectScope): DisposableEffectResult {
        val listener = InsetsHeightListener(state)
        val callback = InsetsAnimationCallback(scrollState, state)

        h1_2.d_2.c(view, listener)
        h1_2.s(view, callback)

        return ViewDisposer(view)
    }
}
