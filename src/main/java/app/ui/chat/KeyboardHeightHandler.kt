/*
 * Writes each reported keyboard height into KeyboardState and marks the animation finished, which
 * lets InsetsHeightListener apply inset changes again; orientation is ignored.
 */
package app.ui.chat

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightObserver

class KeyboardHeightHandler (
    private val boundState: MutableState<KeyboardState>,
) : KeyboardHeightObserver {

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        val oldState = boundState.value
        val newState = oldState.copy(
            isAnimationFinished = true,
            height = height
        )
        boundState.value = newState
    }
}
