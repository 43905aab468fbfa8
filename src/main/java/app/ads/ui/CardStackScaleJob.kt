/*
 * Snaps the scale animatable, without animating, to a value between 0.95 and 1 that grows with
 * drag distance.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

suspend fun cardStackScale(
    offset: Float,
    scaleAnimatable: Animatable<Float, AnimationVector1D>
) {
    // Offset -200 gives 0.5 and a scale of 0.975; any absolute offset of 400 or more gives 1.
    val scale = (abs(offset) / 400f).coerceIn(0f, 1f)
        .let { 0.95f + 0.05f * it }
    scaleAnimatable.snapTo(scale)
}
