/*
 * Measures exactly two children that share one row. It reads each child's max intrinsic width,
 * reserves a 36 dp gap and splits the remaining width in half. Width is then moved from a half
 * with room to spare to a half whose content is wider. Both children are measured at a fixed
 * width, and the row is as tall as the taller child. Placement goes to TwoPlaceablesLayout, which
 * is told whether the intrinsic widths plus the gap overflow.
 */
package authorization.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import kotlin.math.min

object TwoItemMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Fewer than two children throws here, and any children after the second are never
        // measured or placed.
        val firstMeasurable = measurables[0]
        val secondMeasurable = measurables[1]

        val maxWidthInt = Int.MAX_VALUE

        val firstMaxIntrinsicWidth = firstMeasurable.maxIntrinsicWidth(maxWidthInt)
        val secondMaxIntrinsicWidth = secondMeasurable.maxIntrinsicWidth(maxWidthInt)

        val minDistance = 36.dp.roundToPx()
        val requiredWidth = firstMaxIntrinsicWidth + minDistance + secondMaxIntrinsicWidth

        // Unbounded width falls back to the width both items plus the gap need, clamped to the
        // minimum width.
        val availableWidth = if (constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else {
            constraints.constrainWidth(requiredWidth)
        }

        // Clamped so a width under 36 dp cannot make the items' share negative.
        val startOffset = minDistance.coerceAtMost(availableWidth)
        val availableWidthForItems = availableWidth - startOffset
        val leftItemMinAvailableWidth = availableWidthForItems / 2
        val rightItemMinAvailableWidth = availableWidthForItems - leftItemMinAvailableWidth

        // Each half takes over the width the other half doesn't need.
        val leftItemFinalWidth = leftItemMinAvailableWidth.let {
            val excessLeftWidth = (firstMaxIntrinsicWidth - it).coerceAtLeast(0)
            val freeRightWidth = (rightItemMinAvailableWidth - secondMaxIntrinsicWidth).coerceAtLeast(0)
            val excessRightWidth = (secondMaxIntrinsicWidth - rightItemMinAvailableWidth).coerceAtLeast(0)
            val freeLeftWidth = (it - firstMaxIntrinsicWidth).coerceAtLeast(0)
            // Example: 300 px splits into halves of 150 and 150. With intrinsic widths of 200 and
            // 60, the left has 50 excess and the right has 90 free. The left therefore gets 150 +
            // 50 - 0 = 200, and the right gets 100.
            it + min(excessLeftWidth, freeRightWidth) - min(excessRightWidth, freeLeftWidth)
        }

        val rightItemFinalWidth = availableWidthForItems - leftItemFinalWidth

        val firstPlaceable = firstMeasurable.measure(
            Constraints(
                minWidth = leftItemFinalWidth,
                maxWidth = leftItemFinalWidth,
                maxHeight = constraints.maxHeight
            )
        )
        val secondPlaceable = secondMeasurable.measure(
            Constraints(
                minWidth = rightItemFinalWidth,
                maxWidth = rightItemFinalWidth,
                maxHeight = constraints.maxHeight
            )
        )

        val height = maxOf(firstPlaceable.height, secondPlaceable.height)

        return layout(
            width = availableWidth,
            height = constraints.constrainHeight(height),
            placementBlock = TwoPlaceablesLayout(
                firstPlaceable = firstPlaceable,
                centered = requiredWidth > availableWidth,
                secondPlaceable = secondPlaceable,
                gap = leftItemFinalWidth,
                startOffset = startOffset
            )
        )
    }
}
