/*
 * Settles the card when a horizontal drag ends. Past the threshold, it locks further dragging,
 * reports which side the card is going to and flies the offset off to plus or minus distance.
 * Otherwise it animates the offset back to zero.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun DragEndAnimation(
    totalDrag: Float,
    threshold: Float,
    onSwipe: (SwipeDirection) -> Unit,
    offset: Animatable<Float, AnimationVector1D>,
    distance: Float,
    velocity: Float,
    dragLocked: MutableState<Boolean>
) {
    // The comparison is strict, so a drag exactly equal to the threshold springs back.
    if (totalDrag > threshold) {
        println("onDragEnd")
        // The lock is set before the callback and the fly-out so that DragChangeHandler ignores
        // any new drag moves.
        dragLocked.value = true
        val direction =
            if (offset.value > 0f) SwipeDirection.Right else SwipeDirection.Left
        onSwipe(direction)
        // The sign of the current offset picks the side: with offset 30 and distance 1000 the
        // target is 1000, and with offset -30 it is -1000.
        val targetValue = if (offset.value > 0f) distance else -distance
        offset.animateTo(
            targetValue,
            animationSpec = tween(durationMillis = 450, easing = y.i0_2.d),
            initialVelocity = velocity
        )
    } else {
        offset.animateTo(
            0f,
            animationSpec = tween(easing = y.i0_2.a)
        )
    }
}
