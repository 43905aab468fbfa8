/*
 * Fades an Animatable up to 1 after a delay of 85 ms per stagger index; for example, index 3 waits
 * 255 ms before starting.
 */
package app.comments

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay
import y.g0_2

class RevealAlphaAnimation(private val animatable: Animatable<Float, AnimationVector1D>,
                           private val staggerIndex: Int
) {

    suspend fun run() {
        // A value already at 1 or above means the item is already revealed, so nothing runs.
        if (!(animatable.value < 1f)) {
            return
        }

        // Stagger the reveal by the item's position
        delay(staggerIndex * 85L)

        // The fade takes 400 ms.
        animatable.animateTo(1f, tween(400, easing = g0_2.c))
    }
}
