/*
 * Eases the given animatable over 250 ms, with no initial delay, to 0 when hidden or to 1
 * otherwise.
 */
package ui.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween

suspend fun pulseFadeEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    hidden: Boolean
) {
    animatable.animateTo(
        targetValue = if (hidden) 0f else 1f,
        animationSpec = tween(durationMillis = 250, easing = EaseInOut)
    )
}
