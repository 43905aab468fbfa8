/*
 * Kind 0 forwards to cp_2.a. Any other kind sets field d of its y6.a_2 argument to true and
 * returns Unit.
 */
package app.adapters

import yads.cp_2
import yads.k35

class FlagSetterFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> cp_2.a(p1 as k35)
        else -> {
            (p1 as y6.a_2).d = true
            Unit
        }
    }
}
