/*
 * Measures exactly three children, each allowed to be narrower than the minimum width, and sizes a
 * column with the first child above the second and the third beside the second.
 */
package layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object ColumnMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val first = measurables[0].measure(constraints.copy(minWidth = 0))
        val second = measurables[1].measure(constraints.copy(minWidth = 0))
        val third = measurables[2].measure(constraints.copy(minWidth = 0))
        // The third child's height is left out because ColumnPlacer pins it to the bottom-right
        // corner.
        val height = first.height + second.height
        // Widths 200, 120 and 100 give max(200, 220) = 220.
        val width = maxOf(first.width, second.width + third.width)
        return layout(width, height, emptyMap(), ColumnPlacer(first, second, third, width, height))
    }
}
