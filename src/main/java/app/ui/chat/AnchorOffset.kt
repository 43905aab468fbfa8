/*
 * Turns a float anchor into a horizontal-only offset, read on each call; for example, 40.5 rounds
 * to IntOffset(41, 0).
 */
package app.ui.chat

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class AnchorOffset(
    private val anchor: MutableFloatState
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(anchor.floatValue.roundToInt(), 0)
    }
}
