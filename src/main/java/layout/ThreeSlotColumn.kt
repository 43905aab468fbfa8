/*
 * Composes the three slots in order, so they arrive as measurables 0 to 2 for ColumnMeasurePolicy,
 * which requires all three.
 */
package layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout

@Composable
fun ThreeSlotColumn(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    third: @Composable () -> Unit
) {
    Layout(
        content = {
            first()
            second()
            third()
        },
        measurePolicy = ColumnMeasurePolicy
    )
}
