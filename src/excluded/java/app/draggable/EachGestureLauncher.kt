/*
 * Runs the drag event loop and the per-gesture awaiter side by side in one scope, joined by the
 * node's channel.
 */
package app.draggable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.eachGestureLauncher(
    scope: PointerInputScope,
    node: DraggableNode
) {
    // UNDISPATCHED runs the loop up to its first receive before any gesture is awaited.
    launch(start = CoroutineStart.UNDISPATCHED) { dragGestureLoop(node) }
    // Passing this scope lets dragAwaiter tell whether a cancellation ended the whole scope.
    scope.awaitEachGesture { dragAwaiter(node, this@eachGestureLauncher) }
}
