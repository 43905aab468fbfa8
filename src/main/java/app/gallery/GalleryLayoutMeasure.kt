/*
 * Measure policy for a single child. It always measures and places the child at full size, but
 * reports zero height while visibleState is false, so the surrounding layout gives it no vertical
 * space.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

internal class GalleryLayoutMeasure(
    private val visibleState: MutableState<Boolean>
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The state is read during measurement, so toggling it triggers a remeasure. For example,
        // a 300px child reports 300 when visible and 0 when hidden.
        val height = if (visibleState.value) placeable.height else 0

        return scope.layout(
            width = placeable.width,
            height = height,
            alignmentLines = emptyMap()
        ) {
            placeable.place(0, 0)
        }
    }
}
