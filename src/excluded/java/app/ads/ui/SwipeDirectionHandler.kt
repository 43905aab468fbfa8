/*
 * Reacts to a swipe direction by calling onDismiss right away. It then launches cardStackSwipe in
 * the given scope, so the suspending work runs without blocking the caller.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeDirectionHandler(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val dismissState: DraggableCardState,
    private val sheetState: Animatable<Float, AnimationVector1D>,
    private val stateHolder: suspend (Int) -> Unit,
    private val swipeState: SympathyCard
) : (SwipeDirection) -> Unit {
    override fun invoke(direction: SwipeDirection) {
        onDismiss()
        // Each call starts its own coroutine, so repeated swipes can overlap, and cancelling the
        // scope stops any that are still running.
        scope.launch {
            cardStackSwipe(direction, dismissState, sheetState, stateHolder, swipeState)
        }
    }
}
