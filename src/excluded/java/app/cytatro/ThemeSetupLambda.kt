/*
 * Two behaviours are chosen by kind. Kind 0 only casts its argument to String and returns Unit,
 * throwing ClassCastException for anything else. Any other kind fills a float keyframe config.
 */
package app.cytatro

import y.g0_2
import y.x0_2

class ThemeSetupLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                p1 as String
                Unit
            }
            // Keyframes of a 685 ms animation between 15, 21 and 11
            else -> { val config = p1 as x0_2.b_2<Float>
                config.a = 685
                config.a(0, 15f)
                // Each value is held over a pair of times (0 to 270, 395 to 445, and 595 to 625),
                // and the entry ending each hold gets its own g0_2 value.
                config.a(270, 15f).b = g0_2.b
                config.a(395, 21f)
                config.a(445, 21f).b = g0_2.c
                config.a(595, 11f)
                config.a(625, 11f).b = g0_2.a
                config.a(685, 15f)
                Unit }
        }
}
