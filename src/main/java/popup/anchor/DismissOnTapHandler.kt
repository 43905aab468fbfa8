/*
 * Loops over gestures, waiting for a first down and then a long press on that pointer. On a
 * completed long press, the pointer id goes to onTap and into the shared pressedOffset state.
 * anchorDialogContent compares that state with its offset to show its dialog.
 */
package popup.anchor

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DismissOnTapHandler(
    private val onTap: (Long?) -> Unit,
    private val pressedOffset: MutableState<Long?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            // Reports the pointer id only when the press was held and not cancelled
            val change = awaitLongPressOrCancellation(down.id)
            if (change != null) {
                onTap(down.id.value)
                pressedOffset.value = down.id.value
            }
        }
    }
}
