/*
 * Moves the drag scope by each Delta's x value until a Stop or Cancel arrives.
 */
package app.draggable

import androidx.compose.foundation.gestures.DragScope
import kotlin.jvm.internal.Ref

internal suspend fun DragScope.dragUpdateLoop(
    ref: Ref.ObjectRef<ButtonStyle>,
    node: DraggableNode
) {
    // The first pass sees the Start already in ref, which falls through to else.
    while (true) {
        when (val dragEvent = ref.element) {
            is ButtonStyle.Delta -> {
                dragBy(dragEvent.delta.x)
            }
            // Breaking leaves the ending event in ref for the caller.
            ButtonStyle.Cancel, is ButtonStyle.Stop -> { break }
            else -> {}
        }
        val nextEvent = node.dragEvents.receive()
        ref.element = nextEvent
    }
}
