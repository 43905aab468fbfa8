/*
 * Called with the direction of each swiped card. It clears the like, superlike and dislike
 * indicator flags and plays a long-press haptic only on a right swipe.
 */
package app.ads.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Handles swipe dismiss by hiding overlay indicators.
 * Gives haptic feedback on a right swipe.
 */
class SwipeDismissHandler(
    private val onLike: HapticFeedback,
    private val likeShown: MutableState<Boolean>,
    private val superLikeShown: MutableState<Boolean>,
    private val dislikeShown: MutableState<Boolean>,
) : (SwipeDirection) -> Unit {
    override fun invoke(direction: SwipeDirection) {
        // All three flags are cleared for every direction, so no indicator carries over to the
        // next card.
        likeShown.value = false
        superLikeShown.value = false
        dislikeShown.value = false
        if (direction == SwipeDirection.Right) {
            onLike.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
}
