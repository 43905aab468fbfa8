/*
 * Handles one right-click: waits for a secondary-button press, consumes it, reports its position,
 * then consumes the matching release.
 */
package app.gestures

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class OnRightClickDownLambda(
    private val onRightClick: (Offset) -> Unit
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        val change = scope.awaitFirstRightClickDown()
        change.consume()
        onRightClick(change.position)
        // Returns null when the gesture is cancelled, so nothing is consumed in that case.
        scope.waitForUpOrCancellation(PointerEventPass.Main)?.consume()
    }

}
