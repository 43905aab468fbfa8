/*
 * Moves the offset at once by half the drag delta, so 40 px of drag gives 20.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun DragNudgeAnimation(
    delta: Float,
    offset: Animatable<Float, AnimationVector1D>
) {
    val nudged = offset.value + delta * 0.5f // nudge
    offset.snapTo(nudged)
}
