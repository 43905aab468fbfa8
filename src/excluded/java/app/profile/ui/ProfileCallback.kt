/*
 * Adapts a one-argument call to an action on target. Kind 0 passes the number held by a w4_2 to D
 * on the layer, and kind 1 writes one flag of a FlagPairState. Kind 2 hands an offset to the
 * function held by an f2_2, and any other kind passes target and an Exception to jk1.a.
 */
package app.profile.ui

import app.dialog.FlagPairState
import app.graphics.s1_2
import app.runtime.f2_2
import app.runtime.w4_2
import yads.jk1

// Several unrelated callbacks share this class; kind selects which one runs.
class ProfileCallback : (Any?) -> Any? {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val alpha = this.target as w4_2<*>
                val layer = p1 as s1_2
                layer.D((alpha.value as Number).toFloat())
                return Unit
            }

            1 -> {
                val state = this.target as FlagPairState
                val flag = p1 as Boolean
                val secondary = state.secondary
                secondary.value = flag
                // anyActive is recomputed after the write, so it reflects the new secondary value:
                // primary false with flag true gives true.
                val anyActive = (state.primary.value as Boolean) || (secondary.value as Boolean)
                state.anyActive.value = anyActive
                return Unit
            }

            2 -> {
                val callback = this.target as f2_2<*>
                val offset = p1 as m2.b_2
                (callback.value as (Any?) -> Any?).invoke(offset)
                return Unit
            }

            else -> {
                return jk1.a(this.target as (Any?, Any?) -> Any?, p1 as Exception)
            }
        }
    }

}
