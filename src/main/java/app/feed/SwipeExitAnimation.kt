/*
 * Runs when a dragged card starts its exit. It animates the background scale to 1 over 400 ms with
 * ease-in and no delay. onSwiped is called only after the animation completes, so cancelling the
 * coroutine also drops the callback.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

internal suspend fun SwipeExitAnimation(
    backgroundScale: Animatable<Float, AnimationVector1D>,
    onSwiped: (direction: Placement, item: FeedItem) -> Unit,
    direction: Placement,
    currentItem: FeedItem
) {
    // Hintergrund-Karte vergrößern wenn vorne losgelassen wird
    backgroundScale.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 400, easing = EaseIn)
    )
    onSwiped(direction, currentItem)
}
