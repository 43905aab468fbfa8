/*
 * On each swipe direction, notifies onSwiped at once, then launches cardStackSettle in scope,
 * which later reports the direction and positionFlow to settleAnim.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeDirectionHandler2(
    private val onSwiped: (SwipeDirection) -> Unit,
    private val scope: CoroutineScope,
    private val settleTarget: Animatable<Float, AnimationVector1D>,
    private val settleAnim: (SwipeDirection, ListItem) -> Unit,
    private val positionFlow: ListItem
) : (SwipeDirection) -> Unit {
    override fun invoke(direction: SwipeDirection) {
        onSwiped(direction)
        // launch returns immediately, so onSwiped always runs before the animation starts, and
        // settleAnim runs only after the 400 ms tween ends.
        scope.launch {
            cardStackSettle(settleTarget, settleAnim, direction, positionFlow)
        }
    }
}
