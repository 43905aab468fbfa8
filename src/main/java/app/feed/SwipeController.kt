/*
 * Drives a horizontal offset Animatable supplied from outside, moving it to the left or right past
 * swipeDistance. The caller must set offsetAnimatable and swipeDistance before swiping; while the
 * Animatable is null, both swipes return at once.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable

@Stable
class SwipeController {
    var offsetAnimatable: Animatable<Float, AnimationVector1D>? = null
        set(value) {
            field = value
        }
    /**
     * Swipes travel 1.3 times this value, so 400 gives a target of 520 or -520; at 0 the target is
     * 0.
     */
    var swipeDistance: Float = 0f

    /**
     * A null Animatable counts as not animating.
     */
    fun isAnimating(): Boolean = offsetAnimatable?.isRunning == true

    suspend fun swipeLeft() {
        val screenWidth = swipeDistance * 1.3f
        val targetValue = -screenWidth
        offsetAnimatable?.let { anim ->
            val animation =
                tween<Float>(
                    durationMillis = 650,
                    delayMillis = 0,
                    easing = EaseInOut
                )
            // This suspends until the 650 ms tween ends; a new animateTo on the same Animatable
            // cancels it.
            anim.animateTo(
                targetValue = targetValue,
                animationSpec = animation,
            )
        }
    }

    suspend fun swipeRight() {
        val screenWidth = swipeDistance * 1.3f
        val targetValue = screenWidth
        offsetAnimatable?.let { anim ->
            val animation =
                tween<Float>(
                    durationMillis = 650,
                    delayMillis = 0,
                    easing = EaseInOut,
                )
            anim.animateTo(
                targetValue = targetValue,
                animationSpec = animation,
            )
        }
    }
}
