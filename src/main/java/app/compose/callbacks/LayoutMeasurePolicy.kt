/*
 * Measures its single child as an 80 dp square whatever constraints arrive, so the child overhangs
 * the point where this layout sits without claiming any space from its parent.
 */
package app.compose.callbacks

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

class LayoutMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // The pixel size follows the scope's density; for example, 80 dp becomes 240 px at density
        // 3.
        val size = with(scope) { 80.dp.roundToPx() }
        val placeable = measurable.measure(Constraints.fixed(width = size, height = size))
        // Zero-sized layout; the fixed-size content is centred on its origin.
        return scope.layout(0, 0, emptyMap()) {
            // Offsetting by half the size, -120 px at density 3, moves the square's center onto
            // this layout's origin.
            placeable.placeRelative(-size / 2, -size / 2)
        }
    }
}
