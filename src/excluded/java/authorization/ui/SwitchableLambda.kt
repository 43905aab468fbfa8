/*
 * One function object with two roles chosen by kind: a placement block for MeasuredHeightLayout,
 * or an effect body that reports a Boolean state and returns a CallbackEffect.Result. Arguments
 * are untyped, so target and state must match the kind or the casts throw.
 */
package authorization.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import effects.CallbackEffect

// kind == 0: размещает элемент, пока значение состояния больше нуля; иначе — тело DisposableEffect.
class SwitchableLambda(
    private val target: Any,
    private val state: State<*>,
    private val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(any: Any?): Any? {
        return if (kind == 0) {
            val placeable = target as Placeable
            val scope = any as Placeable.PlacementScope
            // The value is read as a Number, so any numeric state works here, not only Float.
            if ((state.value as Number).toFloat() > 0f) {
                with(scope) { placeable.placeRelative(0, 0) }
            }
            Unit
        } else {
            val callback = target as (Boolean) -> Unit
            val mutableState = state as MutableState<*>
            val value = mutableState.value as Boolean
            callback(value)
            CallbackEffect.Result(callback, mutableState)
        }
    }
}
