/*
 * Detects taps for pointerInput by waiting for the first down of each gesture and calling onTap
 * only when the pointer lifts without cancellation.
 */
package app.billing2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerTapHandler(
    val onTap: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown()
            // A null result means the gesture was cancelled, so a drag is not counted as a tap.
            if (waitForUpOrCancellation() != null) {
                onTap()
            }
        }
    }
}
