/*
 * When enabled, runs horizontal drag detection for the card. Drag start calls onDragStart, each
 * move goes to DragChangeHandler and drag end goes to StartAnimationAction. The move and end
 * handlers share the offset, velocity tracker, scope and dragLocked, so both work on the same drag
 * state.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope

class DraggableCardPointerHandler(
    private val enabled: Boolean,
    private val onDragStart: () -> Unit,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val velocityTracker: VelocityTracker,
    private val scope: CoroutineScope,
    private val widthState: MutableFloatState,
    private val onSwipe: (SwipeDirection) -> Unit,
    private val dragLocked: MutableState<Boolean>

) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // While disabled it returns at once and no gestures are detected; DraggableCard reruns
        // this block when enabled changes.
        if (enabled.not()) return
        // The position where the drag starts is dropped; only the callback matters.
        val start: (Offset) -> Unit = { onDragStart() }
        val end = StartAnimationAction(
            offset = offset,
            velocityTracker = velocityTracker,
            scope = scope,
            widthState = widthState,
            onSwipe = onSwipe,
            dragLocked = dragLocked
        )
        val change = DragChangeHandler(
            velocityTracker = velocityTracker,
            scope = scope,
            dragLocked = dragLocked,
            offset = offset
        )
        // Suspends and keeps detecting drags until the pointer input scope is cancelled.
        detectHorizontalDragGestures(
            onDragStart = start,
            onDragEnd = end,
            onHorizontalDrag = change
        )
    }
}
