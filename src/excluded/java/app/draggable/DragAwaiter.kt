/*
 * Handles one pointer gesture: it waits for a down past the slop, follows the drag, and then sends
 * a Stop with the measured velocity or a Cancel into the node's channel, where dragGestureLoop
 * picks it up.
 */
package app.draggable

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun AwaitPointerEventScope.dragAwaiter(
    node: DraggableNode,
    scope: CoroutineScope
) {
    // A null result ends this gesture without sending any event.
    val down = DragGestures.awaitDownAndSlop(this, node.startDragImmediately, node.velocityTracker) ?: return
    // Any failure while awaiting the drag is reported as a cancelled drag before it is rethrown
    val isDragComplete = try {
        try {
            DragGestures.awaitDrag(this, down.first, down.second, node.velocityTracker, node.dragEvents, false)
        } catch (e: CancellationException) {
            // A cancellation while the launcher scope is still active counts as an unfinished drag
            // (false), and the gesture ends with Cancel; if the scope itself was cancelled, the
            // exception propagates.
            if (!scope.isActive) throw e
            false
        }
    } catch (e: Throwable) {
        node.dragEvents.trySend(ButtonStyle.Cancel)
        throw e
    }
    val dragEvent = if (isDragComplete) {
        val velocity = node.velocityTracker.calculateVelocity()
        // Velocity is read before the reset, so the next gesture starts tracking from empty.
        node.velocityTracker.resetTracking()
        ButtonStyle.Stop(velocity)
    } else {
        ButtonStyle.Cancel
    }
    node.dragEvents.trySend(dragEvent)
}
