/*
 * Handles the end of a drag. It always forwards offset, swiped, direction and progress to
 * callback. For gestures that are not programmatic, it then snaps the stack scale to match the
 * final offset.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeEndHandler(
    private val callback: (Float, Boolean, SwipeDirection, Float) -> Unit,
    private val cardStackState: DraggableCardState,
    private val coroutineScope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>
) : (Float, Boolean, SwipeDirection, Float, Boolean) -> Unit {
    override fun invoke(
        offset: Float,
        swiped: Boolean,
        direction: SwipeDirection,
        progress: Float,
        isProgrammatic: Boolean
    ) {
        callback(offset, swiped, direction, progress)

        // Programmatic ends skip the rescale entirely.
        if (!isProgrammatic) {
            val stateAnim = cardStackState.offsetAnimatable

            // The scale is snapped only when the card state has no offset animatable or it is
            // idle, so the scale is not snapped while the card's offset is still animating.
            if (stateAnim == null || !stateAnim.isRunning) {
                coroutineScope.launch {
                    cardStackScale(offset, animatable)
                }
            }
        }
    }
}
