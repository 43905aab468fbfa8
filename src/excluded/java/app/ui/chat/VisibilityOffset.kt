/*
 * Turns two float anchors into a layout offset while the visibility is anything but Hidden, and
 * into a zero offset when it is Hidden. The states are read on every call, so the offset follows
 * anchor changes.
 */
package app.ui.chat

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class VisibilityOffset(
    private val visibilityState: MutableState<Visibility>,
    private val startAnchor: MutableFloatState,
    private val endAnchor: MutableFloatState
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return if (visibilityState.value != Visibility.Hidden) {
            // startAnchor gives x and endAnchor gives y, each rounded to the nearest integer: 12.6
            // and -3.4 give IntOffset(13, -3).
            IntOffset(startAnchor.floatValue.roundToInt(), endAnchor.floatValue.roundToInt())
        } else {
            IntOffset(0, 0)
        }
    }
}
