/*
 * Starts a programmatic swipe as two sibling coroutines in the receiver scope: one drives the
 * controller, the other scales the background and then calls onSwiped. Because they run
 * concurrently, onSwiped waits only for the scale animation. Center launches nothing, so it never
 * reports a swipe.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.SwipeDirectionHandler(
    direction: Placement,
    swipeController: SwipeController,
    backgroundScale: Animatable<Float, AnimationVector1D>,
    onSwiped: (direction: Placement, item: FeedItem) -> Unit,
    currentItem: FeedItem
) {
    when (direction) {
        Placement.Right -> {
            launch { RightSwipeHandler(swipeController) }
            launch { RightSwipeAnimation(backgroundScale, onSwiped, direction, currentItem) }
        }
        Placement.Left -> {
            launch { LeftSwipeHandler(swipeController) }
            launch { LeftSwipeAnimation(backgroundScale, onSwiped, direction, currentItem) }
        }
        Placement.Center -> {}
    }
}
