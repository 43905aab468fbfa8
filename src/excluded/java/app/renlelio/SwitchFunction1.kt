/*
 * One-argument callback by type code: 0 passes an error to the fragment's transition manager, and
 * any other code applies a value state's number, as a float, to the layer scope argument.
 */
package app.renlelio

import graphics.LayerScope
import ru.dalmenix.search2.client.api.TaborError
import runtime.ValueState

class SwitchFunction1(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> { val fragment = target as RenleLioFragment; val error = p1 as TaborError; with(fragment) { transition.handleFragmentError(this, error) } }
            else -> { val value = target as ValueState; val default = p1 as LayerScope; default.applyValue((value.getValue() as Number).toFloat()) }
        }
    }
}
