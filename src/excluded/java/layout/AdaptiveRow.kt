/*
 * Lays out three composable slots and switches between a compact and an expanded arrangement,
 * reporting which one applies through onCompactChange. Five remembered int states link the two
 * halves: an IndicatorPlacer, handed to the start slot, writes metrics into them, and an
 * AdaptiveRowMeasurePolicy reads them while measuring.
 */
package layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import app.saver.LayoutContext

@Composable
fun AdaptiveRow(
    modifier: Modifier,
    startChild: @Composable ((LayoutContext) -> Unit) -> Unit,
    middleChild: @Composable () -> Unit,
    endChild: @Composable () -> Unit,
    onCompactChange: (Boolean) -> Unit,
    isCompact: Boolean
) {
    // The State instance stays the same while its value tracks the newest callback, so the policy
    // always calls the latest onCompactChange.
    val scrollState = rememberUpdatedState(onCompactChange)
    val contentState = remember { mutableIntStateOf(0) }
    val measureState = remember { mutableIntStateOf(0) }
    val sizeState = remember { mutableIntStateOf(0) }
    val paddingState = remember { mutableIntStateOf(0) }
    val widthState = remember { mutableIntStateOf(0) }
    // Because scrollState is the same object across recompositions, the policy is rebuilt only
    // when isCompact changes.
    val measurePolicy = remember(isCompact, scrollState) {
        AdaptiveRowMeasurePolicy(
            isCompact,
            contentState,
            scrollState,
            widthState,
            measureState,
            sizeState,
            paddingState
        )
    }
    Layout(
        content = {
            val placer = remember {
                IndicatorPlacer(
                    contentState,
                    measureState,
                    sizeState,
                    paddingState,
                    widthState
                )
            }
            startChild(placer)
            middleChild()
            endChild()
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
