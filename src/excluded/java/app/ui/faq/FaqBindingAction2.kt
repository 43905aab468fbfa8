/*
 * Routes a one-argument callback by kind. Kind 0 turns a nullable Boolean into the FAQ fragment's
 * progress visibility. Every other kind computes a ratio from the target's state and passes it to
 * an s1_2 argument.
 */
package app.ui.faq

import app.compose.profile.h_2
import app.ui5.v2_2
import app.graphics.s1_2

class FaqBindingAction2(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null Boolean compares unequal to true, so it passes false.
            0 -> (target as FaqFragment).viewBinding.popProgress.setVisible((p1 as Boolean?) == true)
            else -> {
                val createod = p1 as s1_2
                val state = (target as v2_2).d
                val offset = state.j.e()
                val limit = state.e().e()
                // This is the gap by which offset falls short of limit, clamped at zero. For
                // example, offset 30 and limit 50 give 20.
                val pullHeaderOffset =
                    if (offset < limit) {
                        limit - offset
                    } else {
                        0f
                    }

                if (pullHeaderOffset > 0f) {
                    // Let h be the low 32 bits of d() read as a Float. This passes (h + gap) / h,
                    // so h=100 with gap 20 gives 1.2.
                    createod.z((Float.fromBits((createod.d() and 0xffffffffL).toInt()) + pullHeaderOffset) / Float.fromBits((createod.d() and 0xffffffffL).toInt()))
                } else {
                    createod.z(1f)
                }

                createod.G0(h_2.b(0.5f, 0f))
            }
        }
    }
}
