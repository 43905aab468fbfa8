/*
 * Publishes a Compose boolean saying whether a scroll button should show, based on a
 * LazyListState's first visible item and a threshold. A producer coroutine reads index, offset and
 * threshold through snapshotFlow, drops repeats, conflates bursts and updates the value,
 * restarting when any key changes.
 */
package app.scroll2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.abs

@Composable
fun rememberScrollButtonState2(scrollState: LazyListState, threshold: Int, itemOffset: Dp = 32.dp): State<Boolean> {
    val itemOffsetPx = with(LocalDensity.current) { itemOffset.toPx() }
    // Starts true only for a positive threshold.
    return produceState(threshold > 0, scrollState, threshold, itemOffset) {
        var lastIndex = scrollState.firstVisibleItemIndex
        var lastOffset = scrollState.firstVisibleItemScrollOffset
        snapshotFlow { Triple(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset, threshold) }
            .distinctUntilChanged()
            .conflate()
            .collect { (index, offset, threshold) ->
                val atEnd = scrollState.layoutInfo.totalItemsCount == 0 || (index == 0)
                Log.d("Scroll button", "Index: $index, offset: $offset, atEnd: $atEnd")
                when {
                    // The only branch that hides the button; a negative threshold falls through to
                    // else.
                    atEnd && threshold == 0 -> {
                        value = false
                        lastIndex = index
                        lastOffset = offset
                    }
                    threshold > 0 -> {
                        value = true
                        lastIndex = index
                        lastOffset = offset
                    }
                    else -> {
                        // Show the button once the list moved to another item or by at least itemOffset
                        val ds = if (index != lastIndex) {
                            // An item change counts as a full itemOffset, so it always passes the
                            // check.
                            itemOffsetPx
                        } else {
                            (offset - lastOffset).toFloat()
                        }
                        // With 64px, moving 10 to 80 shows and rebases; 10 to 50 keeps the old
                        // baseline, so small moves add up.
                        if (index != lastIndex || abs(ds) >= itemOffsetPx) {
                            lastIndex = index
                            lastOffset = offset
                            value = true
                        }
                    }
                }
            }
    }
}
