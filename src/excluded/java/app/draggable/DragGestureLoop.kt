/*
 * Drains the node's channel while active, turning each Start into one drag session on the node's
 * DraggableState and reporting its start and end through the node's callbacks, which are read
 * fresh for every drag.
 */
package app.draggable

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.dragGestureLoop(node: DraggableNode) {
    while (isActive) {
        // The same Ref is handed to dragUpdateLoop, which overwrites it with each later event.
        val dragEvent = Ref.ObjectRef<ButtonStyle>().also { it.element = node.dragEvents.receive() }
        // Events arriving outside a drag, such as a stray Cancel, are dropped here.
        val startEvent = dragEvent.element as? ButtonStyle.Start ?: continue
        node.onDragStarted.invoke(this, startEvent.offset)
        try {
            node.draggableState.drag(MutatePriority.UserInput) {
                dragUpdateLoop(ref = dragEvent, node = node)
            }
            // The drag loop leaves the event that ended the drag in the reference
            when (val lastEvent = dragEvent.element) {
                is ButtonStyle.Stop -> node.onDragStopped.invoke(this, lastEvent.velocity)
                // A cancelled drag still reports a stop, with zero velocity.
                ButtonStyle.Cancel -> node.onDragStopped.invoke(this, Velocity.Zero)
                else -> Unit
            }
        } catch (e: CancellationException) {
            // If the drag session is cancelled, the stop callback runs with zero velocity and the
            // loop goes on waiting for the next Start.
            node.onDragStopped.invoke(this, Velocity.Zero)
        }
    }
}
