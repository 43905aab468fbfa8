/*
 * Sizes the stack to the wider of the first two children and to the summed height of every present
 * child, then orders them top to bottom as third, first, second.
 */
package chat.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

/**
 * Stacks the first two children vertically. An optional third child is
 * measured no wider than the widest of them and placed above them.
 */
object StackedMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // At least two children are required, since indexing 0 and 1 throws on fewer.
        val topPlaceable = measurables[0].measure(constraints)
        val bottomPlaceable = measurables[1].measure(constraints)
        val maxWidth = max(topPlaceable.width, bottomPlaceable.width)

        // For example, if the first two children are 180 and 120 px wide, the third is measured
        // with a width between 0 and 180.
        val dragIndicator = measurables.getOrNull(2)?.measure(constraints.copy(minWidth = 0, maxWidth = maxWidth))
        val height = topPlaceable.height + bottomPlaceable.height + (dragIndicator?.height ?: 0)

        return layout(width = maxWidth, height = height) {
            dragIndicator?.placeRelative(x = 0, y = 0)
            // The first child starts below the third child's height, or at 0 when there is no
            // third child.
            topPlaceable.placeRelative(x = 0, y = dragIndicator?.height ?: 0)
            bottomPlaceable.placeRelative(x = 0, y = (dragIndicator?.height ?: 0) + topPlaceable.height)
        }
    }
}
