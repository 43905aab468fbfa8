/*
 * Measures and places the children of an inline-DSL ConstraintLayout through a Measurer. Each pass
 * builds a fresh map from measurable to placeable. performMeasure fills that map, and the layout
 * block hands the same map back to performLayout, so measure must run before placement in the same
 * pass.
 */
package chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import java.util.LinkedHashMap

class MeasurePolicy(
    val constraintSetState: MutableState<Unit>,
    val resolveConstraints: Measurer,
    val constraints: ConstraintSetForInlineDsl,
    val trigger: MutableState<Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraintsMeasure: Constraints
    ): MeasureResult {
        val constraintSetImpl = LinkedHashMap<Measurable, Placeable>()
        // Reading the value during measure subscribes this pass to the state, so a change to it
        // triggers a remeasure.
        constraintSetState.value
        val resolved = resolveConstraints.performMeasure(
            constraintsMeasure,
            layoutDirection,
            constraints,
            measurables,
            constraintSetImpl
        )
        // The trigger flag is read for the same reason: flipping it re-runs measurement.
        trigger.value
        // No alignment lines are reported, and the size is exactly what the Measurer resolved.
        return layout(resolved.width, resolved.height, emptyMap<AlignmentLine, Int>()) {
            with(resolveConstraints) {
                performLayout(measurables, constraintSetImpl)
            }
        }
    }
}
