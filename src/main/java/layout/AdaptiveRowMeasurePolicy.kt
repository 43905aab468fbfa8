/*
 * Measures the start child, the middle child and an optional end child, then uses metrics from the
 * shared int states to decide whether the row is expanded. It reports that result to the caller,
 * sizes the layout and leaves placement to RowPlacer.
 */
package layout

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class AdaptiveRowMeasurePolicy(
    private val isCompact: Boolean,
    private val contentState: MutableIntState,
    private val scrollState: State<(Boolean) -> Unit>,
    private val widthState: MutableIntState,
    private val measureState: MutableIntState,
    private val sizeState: MutableIntState,
    private val paddingState: MutableIntState
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val first = measurables[0].measure(constraints.copy(minWidth = 0))
        val second = measurables[1].measure(constraints.copy(minWidth = 0))
        // The optional third child is only present when exactly three children are given.
        val third = if (measurables.size == 3) measurables[2].measure(constraints) else null
        // Expanded when the stored value plus the middle width fits within maxWidth, e.g. 100 +
        // 150 < 300.
        val expandedToolbar = contentState.intValue + second.width < constraints.maxWidth
        // Runs on every measure pass and receives the compact flag, the inverse of
        // expandedToolbar.
        scrollState.value.invoke(!expandedToolbar)
        val width = maxOf(third?.width ?: 0, constraints.minWidth).let { maxWidth ->
            maxOf(
                maxWidth,
                when {
                    !expandedToolbar -> first.width
                    // A stored line count of 1 sums the widths; otherwise the first width alone is
                    // used when it exceeds the middle width by more than contentState, e.g. 280 -
                    // 100 > 150 gives 280.
                    widthState.intValue == 1 -> first.width + second.width
                    first.width - contentState.intValue > second.width -> first.width
                    else -> first.width + second.width
                }
            )
        }
        val navY = third?.height ?: 0
        val compactBaseline = second[FirstBaseline].let { baseline ->
            when {
                !expandedToolbar -> first.height
                // Int.MIN_VALUE means the second child has no first baseline.
                baseline == Int.MIN_VALUE -> measureState.intValue
                else -> maxOf(0, sizeState.intValue - baseline)
            }
        }
        val collapsedHeight = if (isCompact) first.height else sizeState.intValue + paddingState.intValue
        val height = navY + if (expandedToolbar) {
            val composerHeight = second.height + compactBaseline
            maxOf(composerHeight, collapsedHeight)
        } else {
            second.height + first.height
        }
        // RowPlacer gets the end child as its origin slot, the first child at navY and the middle
        // child right-aligned at navY plus compactBaseline.
        return layout(width, height, emptyMap(), RowPlacer(third, first, navY, second, width, compactBaseline))
    }
}
