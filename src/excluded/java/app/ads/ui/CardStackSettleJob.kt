/*
 * Suspends while settleTarget tweens to 1f over 400 ms, then hands the swipe direction and item to
 * onSettled.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun cardStackSettle(
    settleTarget: Animatable<Float, AnimationVector1D>,
    onSettled: (SwipeDirection, ListItem) -> Unit,
    direction: SwipeDirection,
    positionFlow: ListItem
) {
    settleTarget.animateTo(
        1.0f,
        tween(
            durationMillis = 400,
            easing = y.g0_2.b
        )
    )
    // Runs only after animateTo returns, so if the coroutine is cancelled mid-animation this
    // callback is skipped.
    onSettled(direction, positionFlow)
}
