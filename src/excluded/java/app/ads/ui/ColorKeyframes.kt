/*
 * Supplies keyframe bodies chosen by kind: kind 0 fills a 1050 ms Color keyframe spec, and every
 * other kind hands the argument to a helper call.
 */
package app.ads.ui

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.graphics.Color
import yads.e92
import yads.z51

internal class ColorKeyframes(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val builder = p1 as KeyframesSpec.KeyframesSpecConfig<Color>
            with(builder) {
                durationMillis = 1050
                // Holds burstColorStart, reaches burstColorEnd by 350, holds it until 450, returns
                // to burstColorStart at 650 and stays until 1050, on the same timeline as
                // PopKeyframes.
                burstColorStart at 0 with EaseInOutSlow
                burstColorEnd at 350
                burstColorEnd at 450 with EaseInOutMedium
                burstColorStart at 650
            }
            Unit
        }

        1 -> e92.a(p1)

        else -> z51.a(p1)
    }
}
