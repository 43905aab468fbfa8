/*
 * Code 0 ignores the argument and presses back on the fragment's activity when attached; other
 * codes apply a value state's number, as a float, to a layer scope.
 */
package app.renlelio

import graphics.LayerScope
import runtime.ValueState

class SwitchFunction1Alt(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> { val fragment = target as RenleLioFragment; fragment.activity?.onBackPressed() }
            else -> { val value = target as ValueState; val default = p1 as LayerScope; default.applyValue((value.getValue() as Number).toFloat()) }
        }
    }
}
