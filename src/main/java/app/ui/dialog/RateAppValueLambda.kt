package app.ui.dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Writes a new value into [state]: the comment text (index 0) or a measured height.
 */
class RateAppValueLambda(
    private val state: MutableState<*>,
    private val index: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (index) {
            // Index 0 needs a String state and a String value. Any other index needs a
            // MutableIntState and LayoutCoordinates. A mismatch throws ClassCastException.
            0 -> (state as MutableState<String>).value = value as String
            else -> (state as MutableIntState).intValue = (value as LayoutCoordinates).size.height
        }
    }
}
