/*
 * Waits 85 ms, then eases the given animatable over 500 ms to 0 when hidden or to 1 otherwise.
 */
package ui.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun slowFadeEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    hidden: Boolean
) {
    // This starts 20 ms after the 65 ms fade.
    delay(85)
    animatable.animateTo(
        targetValue = if (hidden) 0f else 1f,
        animationSpec = tween(durationMillis = 500, easing = EaseInOut)
    )
}
