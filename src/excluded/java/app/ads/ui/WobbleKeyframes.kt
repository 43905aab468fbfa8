/*
 * Supplies keyframe bodies chosen by kind: kind 0 fills a 1260 ms Float keyframe spec, and other
 * kinds delegate to a helper.
 */
package app.ads.ui

import androidx.compose.animation.core.KeyframesSpec
import yads.e91

class WobbleKeyframes(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val builder = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
            with(builder) {
                durationMillis = 1260
                // Goes from 0 to 8 by 350, holds until 450, swings to -8 at 650, holds until 750,
                // overshoots to 36 at 1050, dips to 30 at 1170 and settles at 32; each easing
                // covers the segment starting at its keyframe.
                0f at 0 with EaseInOutSlow
                8f at 350
                8f at 450 with EaseInOutMedium
                -8f at 650
                -8f at 750 with EaseLinear
                36f at 1050 with EaseInOutMedium
                30f at 1170 with EaseInOutSlow
                32f at 1260
            }
            Unit
        }

        else -> e91.f(p1)
    }
}
