/*
 * Handles each horizontal drag move. Unless the drag is locked, it consumes the event, records the
 * pointer position for velocity, and launches a coroutine that shifts the offset.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragChangeHandler(
    private val velocityTracker: VelocityTracker,
    private val scope: CoroutineScope,
    private val dragLocked: MutableState<Boolean>,
    private val offset: Animatable<Float, AnimationVector1D>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // After a swipe is locked, moves are neither consumed nor sampled, so the offset stays
        // under animation control.
        if (dragLocked.value) return
        change.consume()
        velocityTracker.addPosition(
            timeMillis = change.uptimeMillis,
            position = change.position
        )
        // Each move event starts its own coroutine in the scope that was passed in.
        scope.launch {
            DragNudgeAnimation(dragAmount, offset)
        }
    }
}
