/*
 * Dispatches on type: with 0 it casts value to l2.j0_2 and calls a(node) on the target when that
 * value's a() is true, else b(node), returning Unit; every other type returns g82.a(target,
 * argument, value).
 */
package app.cityinput

import yads.g82
import yads.zo1

class FocusChangeHandler(val type: Int, val target: Any?, val argument: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val autofill = target as h2.j_2?
                val node = argument as h2.n_2?
                val focusState = value as l2.j0_2
                if (focusState.a()) {
                    autofill?.a(node)
                } else {
                    autofill?.b(node)
                }
                return Unit
            }
            else -> return g82.a(target as g82, argument as zo1, value as Boolean)
        }
    }
}
