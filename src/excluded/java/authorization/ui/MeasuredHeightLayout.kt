/*
 * Measure policy that reports the child's full measured size but hands placement to a
 * SwitchableLambda, which places the child at the origin only while the float state is above zero.
 */
package authorization.ui

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class MeasuredHeightLayout(
    private val target: State<Float>,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height

        // The unchecked cast works because both are one-argument function types after erasure.
        return scope.layout(
            width,
            height,
            emptyMap(),
            SwitchableLambda(placeable, target, 0) as Placeable.PlacementScope.() -> Unit,
        )
    }
}
