/*
 * Waits 65 ms, then eases the given animatable over 250 ms to 0 when hidden or to 1 otherwise.
 */
package ui.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun fadeEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    hidden: Boolean
) {
    // This delay puts this fade slightly behind the undelayed pulse fade.
    delay(65)
    animatable.animateTo(
        targetValue = if (hidden) 0f else 1f,
        animationSpec = tween(durationMillis = 250, easing = EaseInOut)
    )
}
