/*
 * Pointer input modifier node that forwards pointer events to a delegated suspending input node;
 * when enabled, that node's handler runs the gesture launcher. Gestures push events into an
 * unlimited channel that the drag loop drains. Both the gesture code and the drag loop read the
 * state, the callbacks and the velocity tracker through this node, so update can replace the
 * callbacks without restarting input.
 */
package app.draggable

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope

// A suspending pointer input node which makes the Draggable behavior
internal class DraggableNode(
    state: DraggableState,
    enabled: Boolean,
    startDragImmediately: () -> Boolean,
    onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit,
    onDragStopped: suspend CoroutineScope.(velocity: Velocity) -> Unit,
) : DelegatingNode(), PointerInputModifierNode {

    // State that changes on each recomposition
    internal var draggableState = state
        private set
    /**
     * Read only when the handler starts, so a change needs a handler reset.
     */
    private var enabled = enabled
    internal var startDragImmediately = startDragImmediately
        private set
    internal var onDragStarted = onDragStarted
        private set
    internal var onDragStopped = onDragStopped
        private set

    // Internal state
    internal val velocityTracker = VelocityTracker()
    /**
     * With unlimited capacity, trySend from the gesture code does not suspend and does not drop
     * events while the channel is open.
     */
    internal val dragEvents = Channel<ButtonStyle>(capacity = Channel.UNLIMITED)

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onCancelPointerInput() {
        pointerInputNode.onCancelPointerInput()
    }

    /**
     * When disabled, the handler returns at once, so no gestures are tracked until update changes
     * the flag and resets the handler.
     */
    private val pointerInputNode = SuspendingPointerInputModifierNode {
        if (!enabled) return@SuspendingPointerInputModifierNode
        // coroutineScope waits for the launched drag loop, so the handler lives until it is
        // cancelled.
        coroutineScope { eachGestureLauncher(this@SuspendingPointerInputModifierNode, this@DraggableNode) }
    }

    /**
     * The init block must come after the pointerInputNode declaration, or that property would
     * still be unset when it is delegated.
     */
    init {
        delegate(pointerInputNode)
    }

    fun update(
        state: DraggableState,
        enabled: Boolean,
        startDragImmediately: () -> Boolean,
        onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit,
        onDragStopped: suspend CoroutineScope.(velocity: Velocity) -> Unit,
    ) {
        // The pointer input handler is restarted only when the state or the enabled flag changed
        var pointerHandlerChanged = false
        // The comparison uses equality, so an equal state object does not restart input.
        if (this.draggableState != state) {
            this.draggableState = state
            pointerHandlerChanged = true
        }
        if (this.enabled != enabled) {
            this.enabled = enabled
            pointerHandlerChanged = true
        }
        // The callbacks are replaced on every call without a restart; running loops use the new
        // ones the next time they read them.
        this.startDragImmediately = startDragImmediately
        this.onDragStarted = onDragStarted
        this.onDragStopped = onDragStopped
        if (pointerHandlerChanged) {
            // Restarts the handler so that a new state or enabled flag takes effect.
            pointerInputNode.resetPointerInputHandler()
        }
    }

}
