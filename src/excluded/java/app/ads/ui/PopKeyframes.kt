/*
 * Supplies keyframe bodies chosen by kind: kind 0 fills a 1050 ms Float keyframe spec, and other
 * kinds delegate to a helper.
 */
package app.ads.ui

import androidx.compose.animation.core.KeyframesSpec
import yads.e91

class PopKeyframes(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val builder = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
            with(builder) {
                durationMillis = 1050
                // Dips from 1 to 0.8 by 350, holds until 450, rises to 1.5 at 650, holds until
                // 750, then falls linearly to 0 at 1050.
                1f at 0 with EaseInOutSlow
                0.8f at 350
                0.8f at 450 with EaseInOutMedium
                1.5f at 650
                1.5f at 750 with EaseLinear
                0f at 1050
            }
            Unit
        }

        else -> e91.g(p1)
    }
}
