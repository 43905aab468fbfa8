/*
 * After a 100 ms delay, grows the background card to scale 1 over 400 ms with ease-in, and only
 * when that finishes calls onSwiped with the direction and item.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

internal suspend fun LeftSwipeAnimation(
    backgroundScale: Animatable<Float, AnimationVector1D>,
    onSwiped: (direction: Placement, item: FeedItem) -> Unit,
    direction: Placement,
    currentItem: FeedItem
) {
    // Hintergrund-Karte vergrößern wenn vorne nach links geswipet wird
    backgroundScale.animateTo(1f, animationSpec = tween(400, 100, EaseIn))
    onSwiped(direction, currentItem)
}
