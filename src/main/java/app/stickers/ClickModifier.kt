/*
 * Installs a pointer-input loop that handles one gesture at a time and calls onClick for a short
 * tap.
 */
package app.stickers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.pointerInput

// Counts as a click only when the pointer is released before the long-press timeout
fun Modifier.onClickTap(onClick: () -> Unit): Modifier = pointerInput(Unit) {
    awaitEachGesture {
        awaitFirstDown()
        // If the long-press time passes first, the timeout throws. The catch ends this gesture
        // without a click, and the loop waits for the next press.
        try {
            withTimeout(viewConfiguration.longPressTimeoutMillis) {
                // This is null when the gesture is cancelled, so onClick runs only on an actual
                // release.
                waitForUpOrCancellation()?.let {
                    onClick()
                }
            }
        } catch (e: PointerEventTimeoutCancellationException) {
            /*do nothing*/
        }
    }
}
