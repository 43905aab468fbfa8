/*
 * Converts each offset value into the five onSwipe arguments: the raw offset, whether the card is
 * in the release band, the side, a signed opacity, and the lock flag.
 */
package app.ads.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

class OffsetEmitter(
    private val onSwipe: (Float, Boolean, SwipeDirection, Float, Boolean) -> Unit,
    private val widthState: MutableFloatState,
    private val dragLocked: MutableState<Boolean>
) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        // Worked example with width 400: thresholdX is 60 and opacityFactor is 100. An offset of
        // 30 gives opacity 30 / 0.5 / 100 = 0.6, direction Right and onDragEnd false.
        val thresholdX = widthState.floatValue * 0.150f
        val directionFactor = 0.5f
        val opacityFactor = widthState.floatValue / 4

        // Opacity keeps the sign of the offset and is not clamped, so -80 gives -1.6. A width of 0
        // yields 0 instead of dividing by zero.
        val opacity =
            if (widthState.floatValue > 0f) value / directionFactor / opacityFactor else 0f
        val direction = when {
            widthState.floatValue > 0f -> if (value > 0f) SwipeDirection.Right else SwipeDirection.Left
            else -> SwipeDirection.Center
        }

        val onDragEnd = widthState.floatValue.let { width ->
            val abs: Float = abs(value)
            // The band includes both ends and is bounded by the width, so |offset| = 450 at width
            // 400 gives false; it is also false once the drag is locked.
            abs in thresholdX..width && dragLocked.value.not()
        }

        onSwipe(value, onDragEnd, direction, opacity, dragLocked.value)

    }

}
