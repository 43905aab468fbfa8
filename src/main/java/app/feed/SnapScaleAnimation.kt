/*
 * Jumps the background scale, without animating, in proportion to drag distance in either
 * direction: 0.95 at rest and 1.0 from an offset of 400 up, so -200 gives 0.975.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

internal suspend fun SnapScaleAnimation(
    offsetX: Float,
    backgroundScale: Animatable<Float, AnimationVector1D>
) {
    val maxOffset = 400f
    val progress = (abs(offsetX) / maxOffset).coerceIn(0f, 1f)
    val targetScale = 0.95f + (0.05f * progress)

    backgroundScale.snapTo(targetValue = targetScale)
}
