/*
 * Kinds 0 and 1 forward to tq3.O5 and uh_2.a. Any other kind returns true when any of three checks
 * on its y.s1_2 target holds, stopping at the first true one.
 */
package app.adapters

import yads.tq3
import yads.uh_2

class ConditionFunction0(val kind: Int, val target: Any) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> tq3.O5(target as tq3)
        1 -> uh_2.a(target as uh_2)
        else -> {
            val c = target as y.s1_2
            (c.d.value != c.a.h() || c.g.j() != Long.MIN_VALUE || c.h.value as Boolean)
        }
    }

}
