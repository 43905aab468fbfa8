package chat.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Horizontal offset: kind 0 shifts right by [value] pixels,
 * any other kind shifts left by [value] dp.
 */
class OffsetFunction(val kind: Int, val value: Float) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset =
        when (kind) {
            // The value is used as pixels here; other kinds convert it from dp and negate it. With
            // value 8 at density 2, kind 0 gives x 8 and any other kind gives x -16.
            0 -> IntOffset(value.roundToInt(), 0)
            else -> IntOffset(-with(density) { Dp(value).roundToPx() }, 0)
        }
}
